// Stand-in for Google Maps' GoogleMap (the maps renderer can't run here): keeps the markers and
// the camera, and shows each marker as a tappable label in its MapView; tapping a label is the
// stand-in for tapping the marker's info window and fires the OnInfoWindowClickListener.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    private final MapView mMapView;
    private OnInfoWindowClickListener mInfoWindowClickListener;
    private LatLngBounds mCameraBounds;

    GoogleMap(MapView mapView) {
        mMapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMapView.addMarkerView(this, marker);
        return marker;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mInfoWindowClickListener = listener;
    }

    /** Shows the user's position; like the real map this needs a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled) {
            Context context = mMapView.getContext();
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("my location requires ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
            }
        }
    }

    public void moveCamera(CameraUpdate update) {
        mCameraBounds = update.bounds;
    }

    /** Stand-in only (for tests): the box the camera was last fitted to, or null. */
    public LatLngBounds getCameraBounds() {
        return mCameraBounds;
    }

    void onInfoWindowTapped(Marker marker) {
        if (mInfoWindowClickListener != null) {
            mInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }
}
