/*
 * Pairs the pharmacy screen's view and presenter interfaces. The presenter takes requests for
 * pharmacy lists by coordinates, or by city and district codes, and reacts to sheet, mask, call
 * and navigation events. The view renders the progress, pages, dialogs and messages it is told to
 * show.
 */
package tr.gov.dalrolix.itsmobil.ui.pharmacy;

import java.util.List;

import tr.gov.dalrolix.itsmobil.data.remote.model.Pharmacy;
import tr.gov.dalrolix.itsmobil.ui.common.base.IPresenter;
import tr.gov.dalrolix.itsmobil.ui.common.base.IView;

public class PharmacyContract {

    /**
     * Implemented by PharmacyActivity. loadPages and loadSpinnerLayout each replace the whole page
     * set rather than adding to it.
     */
    public interface View extends IView {
        void showProgress();
        void hideProgress();
        void loadSpinnerLayout();
        void loadPages(final List<Pharmacy> pharmacyList);
        void showNoPharmacyFoundDialog();
        void showNoRecordError();
        void updateMaskAlpha(final float alpha);
        void showBottomSheetActions(final Pharmacy pharmacy);
        void collapseBottomSheetActions();
        void openAction(final String uri);
        void showLocationPermissionRequiredMessage();
        void showLocationRequiredMessage();
        void navigateToBack();
    }

    public interface Presenter extends IPresenter {
        void getPharmacyList(final double latitude, final double longitude);
        void getNearPharmacyList(double latitude, double longitude);
        /**
         * When true, requests today's duty pharmacies for the given cityCode/districtCode and
         * coordinates.
         */
        void getDutyPharmacyList(String cityCode, String districtCode, double lat, double lon , boolean today);
        /**
         * Receives the bottom sheet slide offset from the activity's callback.
         */
        void onSlideBottomSheet(final float offset);
        void onClickMask();
        /**
         * Both click handlers receive the pharmacy that was bound when its bottom sheet was shown.
         */
        void onClickCall(final Pharmacy pharmacy);
        void onClickNavigation(final Pharmacy pharmacy);
    }
}
