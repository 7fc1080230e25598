// Stand-in for Google Maps' CameraUpdateFactory (the maps renderer can't run here): builds the
// CameraUpdate that fits the camera to a box.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Fit the camera to the bounds, leaving padding pixels free at each edge. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        if (bounds == null) throw new NullPointerException("bounds");
        return new CameraUpdate(bounds, padding);
    }
}
