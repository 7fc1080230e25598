/*
 * Defines the two sides of the scan screen's model-view-presenter pair: View lists what the
 * presenter may ask the screen to do, and Presenter lists the events the screen reports. Camera
 * permission runs as a chain. checkCameraPermission answers with onHasCameraPermission or
 * onHasNotCameraPermission, and requestCameraPermission answers with onCameraPermissionGranted,
 * onCameraPermissionRejected or onCameraPermissionRejectedWithNeverAsk.
 */
package tr.gov.dalrolix.itsmobil.ui.scan;

import java.util.List;

import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;
import tr.gov.dalrolix.itsmobil.ui.common.base.IPresenter;
import tr.gov.dalrolix.itsmobil.ui.common.base.IView;

public class ScanContract {
    public interface View extends IView {
        void checkCameraPermission();

        void loadSearchHistory(List<SearchHistoryItem> searchHistoryItems);

        void updateSearchHistory(List<SearchHistoryItem> searchHistoryItems);

        void showCameraPermissionLayout();

        void showHowToGrantCameraPermission();

        void hideCameraPermissionLayout();

        void requestCameraPermission();

        void startBarcodeReader();

        void stopBarcodeReader();

        void resumeBarcodeReader();

        /**
         * From a scan, barcode is the text after handleResult has trimmed it.
         */
        void navigateToFetch(String barcode);

        void navigateToFetch(SearchHistoryItem searchHistoryItem);

        void navigateToSearch();

        void navigateToAbout();

        void navigateToDutyPharmacies();

        void navigateToNearPharmacies();

        void updateMaskAlpha(float alpha);

        /**
         * true resumes the camera preview; false only detaches the result handler in ScanActivity.
         */
        void updateScannerView(boolean isResume);

        void showConfirmDialogForClearSearchHistory();

        void collapseSearchHistory();

        void playBeepSound();

    }

    /**
     * Package-private, so only classes in this package can refer to the presenter by this type.
     */
    interface Presenter extends IPresenter {

        void onHasCameraPermission();

        void onHasNotCameraPermission();

        void onCameraPermissionGranted();

        void onCameraPermissionRejected();

        void onCameraPermissionRejectedWithNeverAsk();

        /**
         * Receives the decoded text already trimmed of surrounding whitespace.
         */
        void onBarcodeScanned(String barcode);

        void onClickSearchHistoryItem(SearchHistoryItem searchHistoryItem);

        void onClickClearAll();

        void onUserConfirmClearSearchHistory();

        void onClickAllowAccess();

        void onClickMask();

        void onClickManuelSearch();

        void onClickAbout();

        void onClickNobetciEczane();

        void onClickYakinimdakiEczane();

        void onBottomSheetStateChanged(int newState);

        void onBottomSheetSlide(float slideOffset);
    }
}
