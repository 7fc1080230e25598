// Stand-in for Google Maps' MapsInitializer (the maps renderer can't run here): there is nothing
// to load, so initialising only records that it was done and answers success (0).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        if (context == null) throw new NullPointerException("Context is null");
        return 0;
    }
}
