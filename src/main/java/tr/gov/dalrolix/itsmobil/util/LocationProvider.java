package tr.gov.dalrolix.itsmobil.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

/**
 * Kullanıcıdan konum izni alınır.
 * GooglePlay Servis API'si üzerinden güncel konum bilgisi alınır.
 * Konum bilgisi alınırken GPS/WI-FI açma durumlarına dikkat edilir.
 */
public class LocationProvider {

    private static final int OPEN_LOCATION_REQUEST_CODE = 0x24;

    private RxPermissions mRxPermissions;

    private Activity mActivity;
    private Callback mCallback;

    private Disposable mLocationUpdatesDisposable;
    private ReactiveLocationProvider mLocationProvider;
    private LocationRequest mLocationRequest;


    public LocationProvider(Activity activity) {
        mActivity = activity;
        mRxPermissions = new RxPermissions(activity);
        mLocationProvider = new ReactiveLocationProvider(activity);
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setFastestInterval(1000)
                .setInterval(3000);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == OPEN_LOCATION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                mCallback.onUserCanceledOpenLocationDialog();
            }
        }
    }

    /**
     * Geri dönüşler için callback ataması yapılır.
     *
     * @param callback konum bilgisi geri dönüşleri için callback.
     * @see Callback
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Konum güncellemelerini başlatır. Kullanıcı izin vermezse {@link Callback#onUserRejectedPermission()},
     * lokasyon ayarları kapalıyken açılmasını reddederse {@link Callback#onUserCanceledOpenLocationDialog()} çağrılır.
     * İzin varsa her konum güncellemesinde {@link Callback#onLocationFounded(double, double)} metodu çağırılır.
     */
    public void startLocationUpdates() {
        /**
         * Bu metodun çağrılmasından önce {@link #setCallback(Callback)} metodu da çağrılmalıdır. Yoksa konum bilgileri iletilmez.
         */
        Objects.requireNonNull(mCallback, "You should set callback before call startLocationUpdates!!!");

        checkLocationPermission();
    }

    /**
     * Güncel konum bilgisi alımını durdurur.
     */
    public void stopLocationUpdates() {
        if (mLocationUpdatesDisposable != null && !mLocationUpdatesDisposable.isDisposed()) {
            mLocationUpdatesDisposable.dispose();
        }
    }

    /**
     * Mobil cihazda Konum Bilgisi için gerekli izin kontrolü yapılır.
     * Kullanıcı bu izni vermez ise ya da izin hakkında sık sık sorulmasın işaretli ise konum bilgisi alınamaz.
     * Bu durumda {@link Callback#onUserRejectedPermission()} metodu çağırılır.
     * Eğer kullanıcı izin verir ise {@link #getLocation()} metodu çağırılır.
     */
    @SuppressLint("MissingPermission")
    private void checkLocationPermission() {
        mRxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(
                        permission -> {
                            // Her izin sonucu için 'permission' değişkeni yayımlanır.
                            if (permission.granted) {
                                // @permission -> permission.granted == true
                                getLocation();
                            } else {
                                // @permission -> permission.granted == false
                                mCallback.onUserRejectedPermission();
                            }
                        },
                        throwable -> {
                            // Güvenli tarafta kalmak adına;
                            mCallback.onLocationFailed();
                        }
                );
    }

    /**
     * Öncelikli olarak lokasyon ayarları kontrol edilir. Eğer kapalı ise açılması istenir.
     * Ardından konum güncellemeleri başlatılır.
     * Bu metot {@link #checkLocationPermission()} içinde çağrılır.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        stopLocationUpdates();
        mLocationUpdatesDisposable = mLocationProvider
                .checkLocationSettings(new LocationSettingsRequest.Builder()
                        .addLocationRequest(mLocationRequest)
                        .setAlwaysShow(true)
                        .build()
                )
                .doOnNext(locationSettingsResult -> {
                    Status status = locationSettingsResult.getStatus();
                    if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                            status.startResolutionForResult(mActivity, OPEN_LOCATION_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException e) {
                            mCallback.onLocationFailed();
                        }
                    }
                })
                // Güncel Konum Bilgisi Alımı
                .flatMap(locationSettingsResult -> mLocationProvider.getUpdatedLocation(mLocationRequest))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        // Sürekli konum güncellemeleri gelir.
                        location -> mCallback.onLocationFounded(location.getLatitude(), location.getLongitude()),
                        throwable -> mCallback.onLocationFailed()
                );
    }

    public interface Callback {
        void onUserRejectedPermission();

        void onUserCanceledOpenLocationDialog();

        void onLocationFounded(double lat, double lng);

        void onLocationFailed();
    }
}
