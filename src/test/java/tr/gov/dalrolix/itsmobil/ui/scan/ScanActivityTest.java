/*
 * Exercises the scan screen through the scanner view with a shadowed camera: a back camera and a
 * media player that can play are registered before each test, then start() launches the screen
 * and, when camera access is granted, waits for the camera and starts its preview. showCode()
 * renders a DataMatrix into a preview frame and feeds it to the camera callback, so the real
 * decoding path runs and its result is seen as an intent for FetchActivity. Camera and preview
 * objects are reached through private scanner fields by reflection, and the permission flow is
 * answered by delivering the system's permission result intent. The tests cover a scan with its
 * beep, the camera across permission answers and stop/start, and the history bottom sheet.
 */
package tr.gov.dalrolix.itsmobil.ui.scan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.CameraWrapper;

import tr.gov.dalrolix.itsmobil.AppTestCase;
import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;
import tr.gov.dalrolix.itsmobil.ui.common.event.UpdateSearchHistoryEvent;
import tr.gov.dalrolix.itsmobil.ui.fetch.FetchActivity;
import tr.gov.dalrolix.itsmobil.util.EventBusUtils;

/** Camera frames through the dm7 scanner view, the camera permission and the history sheet. */
public class ScanActivityTest extends AppTestCase {

    /**
     * Extra keys of the system permission request intent: the requested permission names and the
     * matching grant results, read from the request and written back into the answer.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /**
     * The text encoded in the test DataMatrix; the scan tests expect FetchActivity to receive
     * exactly this text.
     */
    private static final String CODE = "0108699001000014" + "21PRX0001A";

    private ActivityController<ScanActivity> controller;
    private ScanActivity scan;

    @Before
    public void hostCameraAndSound() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Every media source reports a 300 ms duration with no preparation delay, so the beep
        // player can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * Permission is granted before the activity is built, so setup() already finds camera access
     * and opens the camera; without it the screen shows the permission panel and no camera is
     * opened.
     */
    private void start(boolean cameraGranted) throws InterruptedException {
        if (cameraGranted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(ScanActivity.class).setup();
        scan = controller.get();
        if (cameraGranted) awaitPreview();
    }

    /** Waits for the reader's camera, then starts its preview as the preview surface's callback does on a device. */
    private void awaitPreview() throws InterruptedException {
        waitFor(() -> camera() != null);
        // Lets the main looper run for 100 ms after the camera appears, before the preview is
        // started directly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((CameraPreview) ReflectionHelpers.getField(scan.findViewById(R.id.scanner_view), "mPreview")).showCameraPreview();
        assertTrue(shadowOf(camera()).isPreviewing());
    }

    /**
     * Reads the scanner's private camera wrapper; null means no camera is open, either never
     * opened or released on stop.
     */
    private Camera camera() {
        CameraWrapper wrapper = ReflectionHelpers.getField(scan.findViewById(R.id.scanner_view), "mCameraWrapper");
        return wrapper == null ? null : wrapper.mCamera;
    }

    /** Hands the scanner the NV21 preview frame the camera would deliver with the code inside the viewfinder. */
    private void showCode(String text) throws Exception {
        ScannerView view = scan.findViewById(R.id.scanner_view);
        // Uses the preview size and the viewfinder rectangle mapped into preview coordinates, so
        // the code lands where the scanner decodes.
        Camera.Size size = camera().getParameters().getPreviewSize();
        Rect finder = view.getFramingRectInPreview(size.width, size.height);
        // Width and height 0 let the writer return the symbol at its natural size, one bit per
        // module.
        BitMatrix code = new DataMatrixWriter().encode(text, BarcodeFormat.DATA_MATRIX, 0, 0,
                Collections.singletonMap(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE));
        // Scales the symbol to about two thirds of the finder's shorter side: with a 600×400
        // finder and a 14-module symbol, 400*2/3 = 266 and 266/14 = 19 pixels per module; a finder
        // shorter than 1.5 times the module count gives 0 and the x/module division below fails.
        int module = Math.min(finder.width(), finder.height()) * 2 / 3 / code.getWidth();
        int left = finder.centerX() - code.getWidth() * module / 2;
        int top = finder.centerY() - code.getHeight() * module / 2;
        // An NV21 frame holds width*height luma bytes followed by half as many chroma bytes;
        // chroma 128 leaves colour neutral and luma 220 makes a light background.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, size.width * size.height, (byte) 220);
        for (int y = 0; y < code.getHeight() * module; y++) {
            for (int x = 0; x < code.getWidth() * module; x++) {
                // Dark modules are drawn at luma 20 on the light background, each covering a
                // module-by-module block centred in the finder.
                if (code.get(x / module, y / module)) frame[(top + y) * size.width + left + x] = 20;
            }
        }
        // Delivers the frame through the camera's preview callback, then idles the main looper so
        // the decoded result is handled before the caller asserts.
        shadowOf(camera()).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "allow access" and answers the system's permission request as the user would. */
    private void answerPermission(boolean grant, boolean rationale) {
        // The tap starts the system permission request, which is read back as the next started
        // activity and must ask for the camera only.
        scan.findViewById(R.id.button_allow_access).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(scan).getNextStartedActivity();
        String[] names = ask.getStringArrayExtra(PERMISSION_NAMES);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, names);
        // The rationale flag is set before answering because it decides the outcome of a refusal:
        // with rationale true the panel simply stays, with false the screen shows the
        // camera_permission toast.
        shadowOf(scan.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, rationale);
        // The app's permission state is changed to match the answer, so whatever the screen checks
        // next agrees with the delivered result.
        if (grant) shadowOf(scan.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        else shadowOf(scan.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(scan).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next started intent and checks that it is FetchActivity with the expected
     * barcode extra.
     */
    private void assertOpensFetchWith(String barcode) {
        Intent fetch = shadowOf(scan).getNextStartedActivity();
        assertEquals(FetchActivity.class.getName(), fetch.getComponent().getClassName());
        assertEquals(barcode, fetch.getStringExtra("FetchActivity.extra_barcode"));
    }

    private int visibility(int id) {
        return scan.findViewById(id).getVisibility();
    }

    /** A frame holding a GS1 DataMatrix beeps and opens FetchActivity with the trimmed text. */
    @Test
    public void aScannedDataMatrixBeepsAndOpensFetch() throws Exception {
        start(true);
        // The trailing group-separator character is dropped from the text sent to FetchActivity.
        showCode(CODE + "\u001d");
        assertOpensFetchWith(CODE);
        // The private media player must be in STARTED state after the scan, meaning the beep
        // played.
        MediaPlayer beep = ReflectionHelpers.getField(scan, "mMediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(beep).getState());
    }

    /** Permission answers and the screen's stop/start decide whether the camera is opened, released or resumed. */
    @Test
    public void cameraFollowsPermissionAnswersAndTheScreenLifecycle() throws Exception {
        // Without permission the permission panel shows and no camera is opened.
        start(false);
        assertEquals(View.VISIBLE, visibility(R.id.linear_layout_camera_permission));
        assertNull(camera());

        // Two refusals: the first, with rationale, leaves the panel without a toast; the second,
        // without rationale, shows the toast, and there is still no camera.
        answerPermission(false, true);
        assertEquals(View.VISIBLE, visibility(R.id.linear_layout_camera_permission));
        assertNull(ShadowToast.getTextOfLatestToast());
        answerPermission(false, false);
        assertEquals(scan.getString(R.string.camera_permission), ShadowToast.getTextOfLatestToast());
        assertNull(camera());

        answerPermission(true, false);
        assertEquals(View.GONE, visibility(R.id.linear_layout_camera_permission));
        awaitPreview();
        Camera first = camera();
        // Stop releases the camera and clears the wrapper; start and resume open a new one, so the
        // two instances differ.
        controller.pause().stop();
        assertTrue(shadowOf(first).isReleased());
        assertNull(camera());
        controller.start().resume();
        awaitPreview();
        Camera second = camera();
        assertNotSame(first, second);

        showCode(CODE);
        assertOpensFetchWith(CODE);
        // After a scan a stop/start cycle keeps the same camera instance, and a different code
        // still scans and opens FetchActivity.
        controller.pause().stop();
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, camera());
        showCode("01086990010000142112345");
        assertOpensFetchWith("01086990010000142112345");
    }

    /** The sheet lists the history newest first, reloads after the history event, opens and clears items, and ignores scans while expanded. */
    @Test
    public void historySheetListsOpensAndClearsTheStoredHistory() throws Exception {
        start(true);
        RecyclerView list = scan.findViewById(R.id.recycler_view_search_history);
        assertEquals(View.VISIBLE, visibility(R.id.text_view_empty_search_history));
        assertEquals(View.GONE, visibility(R.id.button_clear_all));
        assertEquals(View.GONE, list.getVisibility());

        // Stored straight into preferences, so the sheet only shows the items once the screen
        // reloads them.
        PreferencesHelper preferences = new PreferencesHelper(scan);
        preferences.storeSearchHistoryItem(new SearchHistoryItem("PAROL 500 MG", "08699001000014", "PRX0001A", "B1", new Date()));
        SearchHistoryItem newest = new SearchHistoryItem("AUGMENTIN", "08699002000013", "SN77", "B2", new Date());
        preferences.storeSearchHistoryItem(newest);
        // Resuming alone, and then posting the event alone, leave the list empty; the items appear
        // on the next resume after the event, once the main looper has run.
        controller.pause().resume();
        assertEquals(0, list.getAdapter().getItemCount());
        EventBusUtils.post(new UpdateSearchHistoryEvent());
        assertEquals(0, list.getAdapter().getItemCount());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, visibility(R.id.text_view_empty_search_history));
        assertEquals(View.VISIBLE, visibility(R.id.button_clear_all));
        // Position 0 holds the item stored last, AUGMENTIN.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("AUGMENTIN", ((TextView) first.findViewById(R.id.text_view_drug_name)).getText().toString());

        // While the sheet is expanded, the mask shows and a scanned frame starts no activity.
        BottomSheetBehavior.from(scan.findViewById(R.id.relative_layout_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, visibility(R.id.view_mask));
        showCode(CODE);
        assertNull(shadowOf(scan).getNextStartedActivity());

        // Tapping a history row opens FetchActivity carrying that stored item, not a barcode.
        first.performClick();
        Intent fetch = shadowOf(scan).getNextStartedActivity();
        assertEquals(FetchActivity.class.getName(), fetch.getComponent().getClassName());
        assertEquals(newest, fetch.getParcelableExtra("FetchActivity.extra_search_history_item"));

        // Cancelling the confirmation keeps both items; confirming empties the list and the stored
        // history, and restores the empty-state view.
        scan.findViewById(R.id.button_clear_all).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        scan.findViewById(R.id.button_clear_all).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(scan.getString(R.string.clear_history_confirm_question), confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, visibility(R.id.text_view_empty_search_history));
        assertEquals(View.GONE, visibility(R.id.button_clear_all));
        assertTrue(preferences.getSearchHistoryItems().isEmpty());

        // Back with the sheet open only collapses it and hides the mask; the screen stays, and
        // scanning opens FetchActivity again.
        scan.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(scan.isFinishing());
        assertEquals(View.GONE, visibility(R.id.view_mask));
        showCode(CODE);
        assertOpensFetchWith(CODE);
    }
}
