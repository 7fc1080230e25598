/*
 * Drives the pharmacy screen from the device location to the listing request and the actions on a
 * chosen pharmacy. The location callback is registered in onCreate. Updates start on each resume
 * until a fix arrives and stop on pause. The first fix stores the coordinates in static fields,
 * which the dialog fragment also reads. For type 0 the fix triggers a drug-specific or nearby
 * search, and for other types it shows the province and district selection layout. The three
 * request methods share one pattern: show progress, run the usecase's single on IO schedulers, add
 * the subscription to the base disposables, and then hand results, an empty list or an error to
 * the view.
 */
package tr.gov.dalrolix.itsmobil.ui.pharmacy;

import android.content.Intent;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import tr.gov.dalrolix.itsmobil.ITSApp;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.data.remote.model.Pharmacy;
import tr.gov.dalrolix.itsmobil.domain.pharmacy.PharmacyUsecase;
import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter;
import tr.gov.dalrolix.itsmobil.ui.common.event.PharmacyClickedEvent;
import tr.gov.dalrolix.itsmobil.util.LocationProvider;
import tr.gov.dalrolix.itsmobil.util.StringUtils;
import tr.gov.dalrolix.itsmobil.util.rx.RxTransformer;

public class PharmacyPresenter extends BasePresenter<PharmacyContract.View> implements PharmacyContract.Presenter, LocationProvider.Callback {

    private PharmacyUsecase mPharmacyUsecase;

    private Drug mDrug;
    /**
     * Once true, onResume no longer restarts location updates and retry reruns the search instead
     * of locating again.
     */
    private boolean mLocationFound;
    /**
     * Static, so the values outlive this instance and are shared with PharmacyDialogFragment. They
     * hold 0 until the first fix.
     */
    static double mLat;
    static double mLng;
    private LocationProvider mLocationProvider;

    /**
     * Same meaning as in the dialog fragment: 0 runs a search as soon as the location is known,
     * and any other value waits for the user to choose a province.
     */
    private int pharmacyType;

    public PharmacyPresenter(PharmacyContract.View view, PharmacyUsecase usecase, LocationProvider locationProvider, Drug drug, int type) {
        super(view);
        this.mDrug = drug;
        this.mPharmacyUsecase = usecase;
        this.mLocationProvider = locationProvider;
        this.pharmacyType = type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationProvider.setCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLocationFound) {
            mLocationProvider.startLocationUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mLocationProvider.stopLocationUpdates();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mLocationProvider.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancelDialog() {
        getView().navigateToBack();
    }

    @Override
    public void onClickCancelInDialog() {
        getView().navigateToBack();
    }

    @Override
    public void onClickRetryInDialog() {
        // Without a fix, retry asks for the location again. Otherwise it follows the same branching
        // as onLocationFounded, so retry repeats whatever the first fix started.
        if (!mLocationFound) {
            mLocationProvider.startLocationUpdates();
        }
        else if(pharmacyType == 0) {
            if (mDrug != null) {
                getPharmacyList(mLat, mLng);
            } else {
                getNearPharmacyList(mLat, mLng);
            }
        }
        else{
            getView().hideProgress();
            getView().loadSpinnerLayout();
        }
    }

    @Override
    public void getPharmacyList(double lat, double lng) {
        getView().showProgress();
        getDisposables().add(mPharmacyUsecase.listPharmacy(mDrug.getBarcode(), "", lat, lng)
                .compose(RxTransformer.singleIOSchedulers())
                .subscribe(new Consumer<List<Pharmacy>>() {
                    @Override
                    public void accept(List<Pharmacy> pharmacies) throws Exception {
                        getView().hideProgress();
                        if (!pharmacies.isEmpty()) {
                            getView().loadPages(pharmacies);
                        } else {
                            getView().showNoPharmacyFoundDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideProgress();
                        getView().showRequestErrorDialog();
                    }
                })
        );
    }


    @Override
    public void getNearPharmacyList(double lat, double lng) {
        getView().showProgress();
        getDisposables().add(mPharmacyUsecase.listPharmacy("", "", lat, lng)
                .compose(RxTransformer.singleIOSchedulers())
                .subscribe(new Consumer<List<Pharmacy>>() {
                    @Override
                    public void accept(List<Pharmacy> pharmacies) throws Exception {
                        getView().hideProgress();
                        if (!pharmacies.isEmpty()) {
                            getView().loadPages(pharmacies);
                        } else {
                            getView().showNoPharmacyFoundDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideProgress();
                        getView().showRequestErrorDialog();
                    }
                })
        );
    }

    @Override
    public void getDutyPharmacyList(String cityCode, String districtCode, double lat, double lng, boolean isToday) {
        getView().showProgress();
        getDisposables().add(mPharmacyUsecase.listNobetciPharmacy(cityCode, districtCode, isToday, lat, lng)
                .compose(RxTransformer.singleIOSchedulers())
                .subscribe(new Consumer<List<Pharmacy>>() {
                    @Override
                    public void accept(List<Pharmacy> pharmacies) throws Exception {
                        getView().hideProgress();
                        if (!pharmacies.isEmpty()) {
                            getView().loadPages(pharmacies);
                        } else {
                            getView().showNoRecordError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideProgress();
                        getView().showNoRecordError();
                    }
                })
        );
    }

    /**
     * Sizes the buffer from available(), reads once and decodes the bytes as UTF-8. An IOException
     * is printed and null is returned.
     */
    public static String loadProvincesJSONFromAsset() {
        String json = null;
        try {
            InputStream is = ITSApp.getContext().getAssets().open("iller.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Reads the district asset the same way as the province asset. The caller filters the records
     * by province.
     */
    public static String loadDistrictsJSONFromAsset() {
        String json = null;
        try {
            InputStream is = ITSApp.getContext().getAssets().open("ilceler.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onClickCall(Pharmacy pharmacy) {
        // Builds a tel: URI from the phone number and lets the view open it.
        String call = String.format("tel:%s", pharmacy.getPhone());
        getView().openAction(call);
    }

    @Override
    public void onClickNavigation(Pharmacy pharmacy) {
        String destlat = String.valueOf(pharmacy.getLocation().getLatitude()).replace(",", ".");
        String destlng = String.valueOf(pharmacy.getLocation().getLongitude()).replace(",", ".");
        String url = "https://www.google.com/maps/dir/?api=1&origin=" + mLat + "," + mLng + "&destination="
                + destlat + "," + destlng + "&travelmode=driving";
        getView().openAction(url);
    }

    @Override
    public void onClickMask() {
        getView().collapseBottomSheetActions();
    }

    @Override
    public void onSlideBottomSheet(float offset) {
        // Maps the sheet's slide offset to the mask's alpha, capped at 70%; for example, offset
        // 0.5 gives 0.35 and offset 1 gives 0.7.
        getView().updateMaskAlpha(offset * 0.7f);
    }

    @Override
    public void onUserRejectedPermission() {
        getView().showLocationPermissionRequiredMessage();
        getView().navigateToBack();
    }

    @Override
    public void onUserCanceledOpenLocationDialog() {
        getView().showLocationRequiredMessage();
        getView().navigateToBack();
    }

    @Override
    public void onLocationFailed() {
        // mLocationFound stays false here, so retrying from the error dialog starts location
        // updates again.
        getView().showRequestErrorDialog();
    }

    @Override
    public void onLocationFounded(double lat, double lng) {
        // The fix is stored and updates are stopped before branching, so later resumes and retries
        // reuse these coordinates.
        mLat = lat;
        mLng = lng;
        mLocationFound = true;
        mLocationProvider.stopLocationUpdates();
        if(pharmacyType == 0) {
            if (mDrug != null) {
                getPharmacyList(mLat, mLng);
            } else {
                getNearPharmacyList(mLat, mLng);
            }
        } else {
            getView().hideProgress();
            getView().loadSpinnerLayout();
        }
    }

    @Subscribe
    public void onPharmacyClickEvent(PharmacyClickedEvent event) {
        Pharmacy pharmacy = event.getPharmacy();
        // The action sheet opens only when there is something to act on: a non-empty phone number
        // or a location. Otherwise the click is ignored.
        if (!StringUtils.isNullOrEmpty(pharmacy.getPhone()) || pharmacy.getLocation() != null) {
            getView().showBottomSheetActions(pharmacy);
        }
    }
}
