// Stand-in for Google Maps' MapView (the maps renderer can't run here): a plain FrameLayout that
// follows the lifecycle calls, hands out its GoogleMap through getMapAsync on the main thread,
// and holds one tappable TextView per marker (the marker's title), stacked from the top.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> mWaiting = new ArrayList<>();
    private GoogleMap mMap;
    private boolean mCreated;
    private boolean mDestroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        mCreated = true;
        mDestroyed = false;
        for (OnMapReadyCallback callback : mWaiting) deliver(callback);
        mWaiting.clear();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        mDestroyed = true;
        mWaiting.clear();
        mMainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    /** Calls back on the main thread with this view's map (after onCreate, if not yet called). */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (callback == null) throw new NullPointerException("callback must not be null.");
        if (mCreated) {
            deliver(callback);
        } else {
            mWaiting.add(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        mMainHandler.post(() -> {
            if (mDestroyed) return;
            if (mMap == null) mMap = new GoogleMap(this);
            callback.onMapReady(mMap);
        });
    }

    void addMarkerView(final GoogleMap map, final Marker marker) {
        TextView label = new TextView(getContext());
        label.setText(marker.getTitle());
        int row = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, row, Gravity.TOP | Gravity.START);
        params.topMargin = getChildCount() * row;
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setClickable(true);
        label.setOnClickListener(v -> map.onInfoWindowTapped(marker));
        addView(label, params);
    }
}
