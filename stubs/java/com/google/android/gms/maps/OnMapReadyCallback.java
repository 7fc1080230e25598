// Stand-in for Google Maps' OnMapReadyCallback (the maps renderer can't run here): called by
// MapView.getMapAsync on the main thread with the map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
