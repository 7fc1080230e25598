// Stand-in for the ReactiveLocationProvider library (its Google Play services location host can't
// run here): answers the location-settings check and the location updates from Android's own
// LocationManager, keeping play-services-location's LocationRequest, LocationSettingsRequest,
// LocationSettingsResult and Status as the types the app reads.
package pl.charmas.android.reactivelocation2;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class ReactiveLocationProvider {

    private final Context mContext;

    public ReactiveLocationProvider(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    private LocationManager locationManager() {
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Emits one result and completes: SUCCESS when the gps or network provider is on, otherwise
     * RESOLUTION_REQUIRED with a resolution that opens the system's location settings.
     */
    public Observable<LocationSettingsResult> checkLocationSettings(LocationSettingsRequest locationSettingsRequest) {
        return Observable.fromCallable(() -> {
            LocationManager manager = locationManager();
            List<String> all = manager.getAllProviders();
            boolean gpsPresent = all.contains(LocationManager.GPS_PROVIDER);
            boolean networkPresent = all.contains(LocationManager.NETWORK_PROVIDER);
            boolean locationOn = Build.VERSION.SDK_INT < 28 || manager.isLocationEnabled();
            boolean gpsOn = locationOn && gpsPresent && isEnabled(manager, LocationManager.GPS_PROVIDER);
            boolean networkOn = locationOn && networkPresent && isEnabled(manager, LocationManager.NETWORK_PROVIDER);
            LocationSettingsStates states = new LocationSettingsStates(
                    gpsOn, networkOn, false, gpsPresent, networkPresent, false);
            if (gpsOn || networkOn) {
                return new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS), states);
            }
            // The resolution here opens the system's location settings screen, unlike Play
            // services, whose resolution shows its own dialog for turning location on.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            PendingIntent resolution = PendingIntent.getActivity(mContext, 0, settings, flags);
            Status status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                    "Location settings are off", resolution);
            return new LocationSettingsResult(status, states);
        });
    }

    /**
     * Emits the newest last known location (if any), then every update from LocationManager at the
     * request's interval, delivered on the main looper. Completes after the request's number of
     * updates; disposing removes the updates.
     */
    @SuppressLint("MissingPermission")
    public Observable<Location> getUpdatedLocation(LocationRequest locationRequest) {
        return Observable.create(emitter -> {
            final LocationManager manager = locationManager();
            final int wanted = locationRequest.getNumUpdates();
            final int[] emitted = {0};
            List<String> providers = providersFor(manager, locationRequest.getPriority());
            if (providers.isEmpty()) {
                throw new IllegalStateException("No location provider on this device");
            }

            // The newest cached fix, possibly old, is emitted first and counted toward the number
            // of updates, unlike the library, which passes on only the fused provider's updates.
            Location last = null;
            for (String provider : providers) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
            }
            if (last != null) {
                emitter.onNext(last);
                if (++emitted[0] >= wanted) {
                    emitter.onComplete();
                    return;
                }
            }

            final LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (emitter.isDisposed()) return;
                    emitter.onNext(location);
                    if (++emitted[0] >= wanted) emitter.onComplete();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            emitter.setCancellable(() -> manager.removeUpdates(listener));
            // The request's fastest interval and expiration are ignored in this stub; the interval
            // only sets LocationManager's minimum time, and gps and network both feed one
            // listener.
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, locationRequest.getInterval(),
                        locationRequest.getSmallestDisplacement(), listener, Looper.getMainLooper());
            }
        });
    }

    private static List<String> providersFor(LocationManager manager, int priority) {
        List<String> all = manager.getAllProviders();
        List<String> chosen = new ArrayList<>();
        if (priority == LocationRequest.PRIORITY_NO_POWER) {
            if (all.contains(LocationManager.PASSIVE_PROVIDER)) chosen.add(LocationManager.PASSIVE_PROVIDER);
            return chosen;
        }
        // Every priority but no-power, low power included, turns on GPS here, unlike the fused
        // provider, which keeps GPS for high accuracy.
        if (all.contains(LocationManager.GPS_PROVIDER)) chosen.add(LocationManager.GPS_PROVIDER);
        if (all.contains(LocationManager.NETWORK_PROVIDER)) chosen.add(LocationManager.NETWORK_PROVIDER);
        return chosen;
    }

    private static boolean isEnabled(LocationManager manager, String provider) {
        try {
            return manager.isProviderEnabled(provider);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
