/*
 * Shows the given pharmacies as markers on a Google map and turns a tap on a marker's info window
 * into a PharmacyClickedEvent. newInstance puts the list in the arguments; setUpUi calls setUpMap,
 * which creates the MapView and asks for the map asynchronously, and when the map arrives the
 * callback adds markers and fits the camera around them. The lifecycle overrides forward to the
 * MapView only after setUpMap has run, as tracked by mMapInitialized.
 */
package tr.gov.dalrolix.itsmobil.ui.pharmacy.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.remote.model.Pharmacy;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseFragment;
import tr.gov.dalrolix.itsmobil.ui.common.event.PharmacyClickedEvent;
import tr.gov.dalrolix.itsmobil.util.EventBusUtils;

public class PharmacyMapFragment extends BaseFragment implements GoogleMap.OnInfoWindowClickListener {

    private static final String EXTRA_PHARMACY_LIST = PharmacyMapFragment.class.getSimpleName() + ".extra_pharmacy_list";

    /**
     * Set once setUpMap has called mapView.onCreate and requested the map, not when the map is
     * ready; it keeps the lifecycle overrides from forwarding calls to a MapView that was never
     * created.
     */
    private boolean mMapInitialized;
    /**
     * Null until onMapReady runs; addMarker depends on it and is called only from that callback.
     */
    private GoogleMap mGoogleMap;

    @BindView(R.id.map_view)
    MapView mapView;

    public static PharmacyMapFragment newInstance(List<Pharmacy> pharmacyList) {
        Bundle args = new Bundle();
        // As in the list fragment, the cast requires an ArrayList of Parcelable pharmacies.
        args.putParcelableArrayList(EXTRA_PHARMACY_LIST, (ArrayList<? extends Parcelable>) pharmacyList);

        PharmacyMapFragment fragment = new PharmacyMapFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_pharmacy_map;
    }

    @Override
    protected void setUpUi(Bundle savedInstanceState) {
        setUpMap(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mMapInitialized) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mMapInitialized) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mMapInitialized) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (mMapInitialized) {
            mapView.onLowMemory();
        }
    }

    private void setUpMap(Bundle savedInstanceState) {
        // The MapView must get onCreate with the saved state before the map is requested and
        // before any other lifecycle call is forwarded.
        mapView.onCreate(savedInstanceState);

        MapsInitializer.initialize(getContext());
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mGoogleMap = googleMap;
                mGoogleMap.setOnInfoWindowClickListener(PharmacyMapFragment.this);

                // setMyLocationEnabled throws a SecurityException without the fine location
                // permission, so the my-location layer is turned on only when it is already
                // granted.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mGoogleMap.setMyLocationEnabled(true);
                }

                List<Marker> markerList = new ArrayList<>();

                List<Pharmacy> pharmacyList = getArguments().getParcelableArrayList(EXTRA_PHARMACY_LIST);
                for (Pharmacy pharmacy : pharmacyList) {
                    // Pharmacies without a location get no marker, so the bounds below cover only
                    // placed ones.
                    if (pharmacy.getLocation() != null) {
                        Marker marker = addMarker(pharmacy);
                        markerList.add(marker);
                    }
                }

                // Fit the camera so that every marker is visible
                if (!markerList.isEmpty()) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (Marker marker : markerList) {
                        builder.include(marker.getPosition());
                    }

                    // The margin dimension is converted to pixels and used as padding on each
                    // side, keeping edge markers off the map border; with no markers the camera is
                    // left where it was.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), getResources().getDimensionPixelOffset(R.dimen.marker_margin));

                    mGoogleMap.moveCamera(cameraUpdate);
                }
            }
        });

        mMapInitialized = true;
    }

    private Marker addMarker(Pharmacy pharmacy) {
        Location location = pharmacy.getLocation();

        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(location.getLatitude(), location.getLongitude()))
                .title(pharmacy.getName());

        Marker marker = mGoogleMap.addMarker(markerOptions);
        // The tag carries the pharmacy back to onInfoWindowClick, which casts it without a check,
        // so every marker put on this map must be made here.
        marker.setTag(pharmacy);

        return marker;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Pharmacy pharmacy = (Pharmacy) marker.getTag();
        EventBusUtils.post(new PharmacyClickedEvent(pharmacy));
    }
}
