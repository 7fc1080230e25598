/*
 * Drives the pharmacy screen under Robolectric against the test server: each test grants or
 * refuses location access, sets a device position and launches the activity for a drug, for all
 * pharmacies (type 0) or for the duty picker (type 1). The helpers find whichever fragment
 * currently has a view and read its rows, map or picker, polling with waitFor until the
 * asynchronous answers have arrived. Every launched controller is kept in a shared list, so the
 * @After method can close them all, including the earlier screen in tests that open twice. The
 * expected distances follow from the single position that open() posts before each launch.
 */
package tr.gov.dalrolix.itsmobil.ui.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tr.gov.dalrolix.itsmobil.AppTestCase;
import tr.gov.dalrolix.itsmobil.ItsServer;
import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.data.remote.model.Pharmacy;
import tr.gov.dalrolix.itsmobil.ui.common.event.PharmacyClickedEvent;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.list.PharmacyListFragment;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.map.PharmacyMapFragment;

/** The pharmacy screen from its intent, with a fix on the host and the ITS stand-in. */
@Config(qualifiers = "w400dp-h1400dp")
public class PharmacyActivityTest extends AppTestCase {

    /**
     * Class-wide server, so every test here talks to the same instance and its canned pharmacy
     * data.
     */
    @ClassRule public static ItsServer server = new ItsServer();

    /**
     * Shared application whose permission and location-provider shadows open() and the tests
     * change before each launch.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Always the most recently launched screen; launch() reassigns it, so assertions after a
     * second open() apply to the new screen only.
     */
    private PharmacyActivity activity;
    /**
     * Every controller launched in a test, kept so closeScreens() can destroy the earlier screens
     * too, not only the last one.
     */
    private final List<ActivityController<PharmacyActivity>> screens = new ArrayList<>();
    /**
     * Read by open() to enable or disable the GPS provider; a test sets it to false to make the
     * screen ask for location to be turned on.
     */
    private boolean locationOn = true;

    /**
     * Advances the main looper's clock by one second so posted work and timed steps, such as the
     * bottom sheet settling into its new state, run before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Looks inside the picker fragment's view, so it needs the picker to be showing; page()
     * returns null otherwise and this call would fail.
     */
    private View pickerView(int id) {
        return page(PharmacyDialogFragment.class).getView().findViewById(id);
    }

    /**
     * Opens the chooser behind a picker row, taps the item at the given position, confirms with
     * the positive button and returns how many options the list had (81 provinces and 25 districts
     * in the duty test).
     */
    private int pick(int row, int position) {
        pickerView(row).performClick();
        // The chooser is taken as the most recent dialog, so no other dialog may open between the
        // row click and this line.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getCustomView().findViewById(R.id.dialog_listView);
        options.performItemClick(null, position, position);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return options.getCount();
    }

    /**
     * Sets up the host before launching: permission granted, GPS enabled or not per locationOn,
     * network provider off, and a GPS location posted, so the screen's position is the one that
     * the distances in the assertions are measured from.
     */
    private void open(Drug drug, int type) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Posted before launch so it is already there when the new screen asks for its location.
        fix(manager, 39.9200, 32.8540);
        launch(drug, type);
    }

    private void launch(Drug drug, int type) {
        // setup() runs the activity through create, start and resume; the controller is kept for
        // closing after the test.
        screens.add(Robolectric.buildActivity(PharmacyActivity.class, PharmacyActivity.newIntent(app, drug, type)).setup());
        activity = screens.get(screens.size() - 1).get();
    }

    /** Destroys the test's screens, so that no answer still on its way reaches the next test. */
    @After
    public void closeScreens() {
        // Closing an already finishing screen is part of the loop as well, since earlier screens
        // in a test are not removed from the list.
        for (ActivityController<PharmacyActivity> screen : screens) screen.close();
    }

    /**
     * Builds a GPS location at the given coordinates, stamped with the current time, and hands it
     * to the location manager shadow, which reports it to the app as the device position.
     */
    private static void fix(LocationManager manager, double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
    }

    /**
     * Returns the first fragment of the given type whose view exists, or null; the null lets
     * waitFor conditions tell which page is currently shown.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /**
     * Waits until the list fragment has laid out at least one row, then joins each row's name,
     * place and distance with "|", for example "TUNALI ECZANESI|Çankaya / Ankara|1.74 km".
     */
    private List<String> rows() throws InterruptedException {
        waitFor(() -> page(PharmacyListFragment.class) != null
                && ((RecyclerView) page(PharmacyListFragment.class).getView().findViewById(R.id.recycler_view)).getChildCount() > 0);
        // Only laid-out children are read, so the result holds the rows the screen has actually
        // bound, in display order.
        RecyclerView list = page(PharmacyListFragment.class).getView().findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A pharmacy without a distance yields an empty last field, as in the trailing "BAGLUM
            // ECZANESI|Keçiören / Ankara|".
            rows.add(((TextView) row.findViewById(R.id.text_view_pharmacy)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.text_view_location)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.text_view_distance)).getText());
        }
        return rows;
    }

    /**
     * getMapAsync delivers the map through a callback, so it is stored in a one-element array the
     * lambda can write to, and waitFor polls until it has been set.
     */
    private GoogleMap map() throws InterruptedException {
        waitFor(() -> page(PharmacyMapFragment.class) != null);
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) page(PharmacyMapFragment.class).getView().findViewById(R.id.map_view)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /**
     * Waits for the map first, then counts the map view's children; the tests treat that count as
     * the number of markers placed.
     */
    private int markers() throws InterruptedException {
        map();
        return ((ViewGroup) page(PharmacyMapFragment.class).getView().findViewById(R.id.map_view)).getChildCount();
    }

    /**
     * Every test drug has the same name and differs only by barcode, which is what selects the
     * server's answer.
     */
    private static Drug drug(String gtin) {
        Drug drug = new Drug();
        drug.setName("PAROLIX 500 MG 20 TABLET");
        drug.setBarcode(gtin);
        return drug;
    }

    /** A drug's pharmacies listed nearest first and marked on the map; none closes the screen. */
    @Test
    public void drugPharmaciesAreListedAndMapped() throws Exception {
        // Type 0 with a drug searches the pharmacies that hold it; the list is nearest first, and
        // the pharmacy with no distance comes last.
        open(drug("08699001000014"), 0);
        assertEquals("[KIZILAY ECZANESI|Çankaya / Ankara|0.09 km, TUNALI ECZANESI|Çankaya / Ankara|1.74 km, "
                + "MODA ECZANESI|Kadıköy / İstanbul|345.62 km, BAGLUM ECZANESI|Keçiören / Ankara|]", rows().toString());
        // Three markers for four rows: the row without a distance gets no marker.
        GoogleMap map = map();
        assertEquals(3, markers());
        // The camera bounds span the marked pharmacies, from the southernmost latitude 39.905 to
        // the northernmost 40.987.
        assertEquals(39.905, map.getCameraBounds().southwest.latitude, 1e-9);
        assertEquals(40.987, map.getCameraBounds().northeast.latitude, 1e-9);

        // A second screen for a drug that no pharmacy holds shows no_drug_store, and confirming it
        // finishes the screen.
        open(drug("08699001000045"), 0);
        waitForDialog(R.string.no_drug_store).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A refused permission or a cancelled location dialog gives its toast and closes the screen. */
    @Test
    public void refusedPermissionOrLocationClosesTheScreen() throws Exception {
        // Permission denied before launch, so the screen requests it; the captured request is then
        // answered as refused.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        launch(drug("08699001000014"), 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.location_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // With GPS disabled the screen starts an intent-sender request to turn location on;
        // cancelling its result shows the location_services toast and closes the screen.
        locationOn = false;
        open(drug("08699001000014"), 0);
        assertNotNull(shadowOf(activity).getLastIntentSenderRequest());
        shadowOf(activity).callOnActivityResult(0x24, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.location_services), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** A failed look-up: the drug search offers retry and closes on cancel; the duty search shows no-record and the picker. */
    @Test
    public void failedRequestsShowTheirDialogs() throws Exception {
        // The server is down only while the first screen is being opened.
        withServerDown(() -> {
            open(drug("08699001000014"), 0);
            return null;
        });
        MaterialDialog failed = waitForDialog(R.string.request_error_dialog_content);
        failed.getActionButton(DialogAction.POSITIVE).performClick();
        // Retry must produce a new error dialog rather than leaving the old one, and the negative
        // button closes the screen.
        MaterialDialog again = waitForDialog(R.string.request_error_dialog_content);
        assertNotSame(failed, again);
        again.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(activity.isFinishing());

        // Type 1 without a drug opens the duty picker; the search for the province at position 5
        // ends in no_record, after which the picker shows again.
        open(null, 1);
        waitFor(() -> page(PharmacyDialogFragment.class) != null);
        pick(R.id.rlProvince, 5);
        pickerView(R.id.btSearchPharmacy).performClick();
        waitForDialog(R.string.no_record);
        waitFor(() -> page(PharmacyDialogFragment.class) != null);
    }

    /** When no location can be had, retry asks for it again and searches from the new fix. */
    @Test
    public void retryAfterAFailedLocationAsksForItAgain() throws Exception {
        // Both providers are removed, so no location can be obtained and the first search fails
        // with the error dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).removeProvider(LocationManager.GPS_PROVIDER);
        shadowOf(manager).removeProvider(LocationManager.NETWORK_PROVIDER);
        launch(null, 0);
        MaterialDialog failed = waitForDialog(R.string.request_error_dialog_content);
        // GPS is enabled and given a new position before retry, so the retried search measures
        // from there and the pharmacy at that spot reads 0 km.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(manager, 40.987, 29.026);
        failed.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("MODA ECZANESI|Kadıköy / İstanbul|0 km", rows().get(0));
    }

    /** With no drug every pharmacy is listed; the one at 0,0 comes last with no distance and no marker. */
    @Test
    public void nearestPharmaciesAreListed() throws Exception {
        // No drug with type 0 lists every pharmacy; the seven rows yield six markers because the
        // last one has no position.
        open(null, 0);
        assertEquals("[KIZILAY ECZANESI|Çankaya / Ankara|0.09 km, TUNALI ECZANESI|Çankaya / Ankara|1.74 km, "
                + "ETLIK ECZANESI|Keçiören / Ankara|5.58 km, BAHARIYE ECZANESI|Kadıköy / İstanbul|345.49 km, "
                + "MODA ECZANESI|Kadıköy / İstanbul|345.62 km, ALSANCAK ECZANESI|Konak / İzmir|520.1 km, "
                + "BAGLUM ECZANESI|Keçiören / Ankara|]", rows().toString());
        assertEquals(6, markers());
    }

    /** The picker asks by province, district and day; results return to the picker on back or when empty. */
    @Test
    public void dutyPharmaciesByProvinceDistrictAndDay() throws Exception {
        open(null, 1);
        waitFor(() -> page(PharmacyDialogFragment.class) != null);
        // Search and district stay disabled until a province is picked.
        assertFalse(pickerView(R.id.btSearchPharmacy).isEnabled());
        assertFalse(pickerView(R.id.rlDistrict).isEnabled());
        // Position 5 of the 81 provinces is Ankara; the search lists only its three pharmacies,
        // and the one without a distance adds no marker.
        assertEquals(81, pick(R.id.rlProvince, 5));
        assertEquals("Ankara", ((TextView) pickerView(R.id.tvProvince)).getText().toString());
        pickerView(R.id.btSearchPharmacy).performClick();
        assertEquals("[KIZILAY ECZANESI|Çankaya / Ankara|0.09 km, TUNALI ECZANESI|Çankaya / Ankara|1.74 km, "
                + "BAGLUM ECZANESI|Keçiören / Ankara|]", rows().toString());
        assertEquals(2, markers());

        // Back from results removes the list and shows the picker again, ready for a new query.
        activity.onBackPressed();
        waitFor(() -> page(PharmacyDialogFragment.class) != null && page(PharmacyListFragment.class) == null);
        pick(R.id.rlProvince, 5);
        // District at position 16 of Ankara's 25 options, plus the second day radio button,
        // narrows the results to the two Keçiören pharmacies.
        assertEquals(25, pick(R.id.rlDistrict, 16));
        pickerView(R.id.radioButton2).performClick();
        pickerView(R.id.btSearchPharmacy).performClick();
        assertEquals("[ETLIK ECZANESI|Keçiören / Ankara|5.58 km, BAGLUM ECZANESI|Keçiören / Ankara|]", rows().toString());

        activity.onBackPressed();
        waitFor(() -> page(PharmacyDialogFragment.class) != null && page(PharmacyListFragment.class) == null);
        // The province at position 0 has no duty pharmacies; confirming no_record returns to the
        // picker without closing, and only back from the picker finishes the screen.
        pick(R.id.rlProvince, 0);
        pickerView(R.id.btSearchPharmacy).performClick();
        waitForDialog(R.string.no_record).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> page(PharmacyDialogFragment.class) != null);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A row or marker tap opens the sheet with call and navigate as the pharmacy allows; mask and back close it. */
    @Test
    public void pharmacyTapOpensActionSheet() throws Exception {
        // The sheet view and its behavior are taken once; every later tap reuses the same sheet.
        open(null, 0);
        View sheet = activity.findViewById(R.id.linear_layout_bottom_sheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        // rows() waits for the list to be laid out before its children are clicked.
        rows();
        RecyclerView list = page(PharmacyListFragment.class).getView().findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
        assertEquals("KIZILAY ECZANESI", ((TextView) sheet.findViewById(R.id.text_view_pharmacy)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_mask).getVisibility());
        sheet.findViewById(R.id.linear_layout_call).performClick();
        // getNextStartedActivity takes the intents in order, so the call intent must be checked
        // before the navigation tap starts another.
        assertEquals("tel:03120000001", shadowOf(activity).getNextStartedActivity().getDataString());
        sheet.findViewById(R.id.linear_layout_navigation).performClick();
        // Origin is the position posted by open() and destination the tapped pharmacy's
        // coordinates, with driving mode.
        assertEquals("https://www.google.com/maps/dir/?api=1&origin=39.92,32.854&destination=39.9208,32.8541&travelmode=driving",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.view_mask).performClick();
        idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.getState());
        assertEquals(View.GONE, activity.findViewById(R.id.view_mask).getVisibility());

        // Row 6 is the pharmacy without a position: call is offered, navigation is hidden.
        list.getChildAt(6).performClick();
        idle();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.linear_layout_call).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.linear_layout_navigation).getVisibility());
        // Back with the sheet open only collapses it; the screen keeps running.
        activity.onBackPressed();
        idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.getState());
        assertFalse(activity.isFinishing());

        map();
        ViewGroup mapView = page(PharmacyMapFragment.class).getView().findViewById(R.id.map_view);
        // Map child 3 opens the sheet for BAHARIYE ECZANESI, which offers navigation but no call.
        mapView.getChildAt(3).performClick();
        idle();
        assertEquals("BAHARIYE ECZANESI", ((TextView) sheet.findViewById(R.id.text_view_pharmacy)).getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.linear_layout_call).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.linear_layout_navigation).getVisibility());
        activity.findViewById(R.id.view_mask).performClick();
        idle();

        // An event carrying an empty Pharmacy leaves the sheet collapsed.
        EventBus.getDefault().post(new PharmacyClickedEvent(new Pharmacy()));
        idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.getState());

        // With activity checking on, starting an intent that nothing handles fails, and the screen
        // shows no_app_for_action instead of finishing.
        shadowOf(app).checkActivities(true);
        list.getChildAt(0).performClick();
        idle();
        sheet.findViewById(R.id.linear_layout_call).performClick();
        assertEquals(activity.getString(R.string.no_app_for_action), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
