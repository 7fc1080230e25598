/*
 * Checks FetchActivity against the local ITS server: reading GS1 codes, typed codes and history
 * items, the dialogs for unregistered drugs and failed requests, the search history store, and the
 * check value sent with requests. A successful lookup starts DetailActivity with the drug as a
 * parcelable extra and finishes, which detailDrug waits for and unpacks. Other outcomes show a
 * MaterialDialog, found through ShadowDialog. History items persist in the shared preferences, so
 * counts and order are checked after the lookups that add them.
 */
package tr.gov.dalrolix.itsmobil.ui.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tr.gov.dalrolix.itsmobil.AppTestCase;
import tr.gov.dalrolix.itsmobil.ITSApp;
import tr.gov.dalrolix.itsmobil.ItsServer;
import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.data.remote.model.DrugRaw;
import tr.gov.dalrolix.itsmobil.data.remote.model.response.FetchResponse;
import tr.gov.dalrolix.itsmobil.domain.fetch.FetchUsecase;
import tr.gov.dalrolix.itsmobil.domain.fetch.FetchUsecaseImpl;
import tr.gov.dalrolix.itsmobil.ui.common.event.UpdateSearchHistoryEvent;
import tr.gov.dalrolix.itsmobil.ui.detail.DetailActivity;
import tr.gov.dalrolix.itsmobil.ui.report.ReportActivity;
import tr.gov.dalrolix.itsmobil.util.DateUtils;
import tr.gov.dalrolix.itsmobil.util.EncryptionUtil;

/** Verifying a drug with FetchActivity against the ITS stand-in. */
public class FetchActivityTest extends AppTestCase {

    @ClassRule
    public static ItsServer server = new ItsServer();

    /**
     * ASCII group separator (U+001D). It ends a variable-length GS1 field such as a serial or
     * batch.
     */
    private static final String GS = "\u001d";
    /**
     * A GTIN the server knows as PAROLIX 500 MG 20 TABLET.
     */
    private static final String PAROLIX = "08699001000014";
    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferencesHelper preferences = new PreferencesHelper(context);

    /** Counts the history events the screen posts. */
    public static class Events {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void on(UpdateSearchHistoryEvent event) {
            count.incrementAndGet();
        }
    }

    private Activity start(Intent intent) {
        return Robolectric.buildActivity(FetchActivity.class, intent).setup().get();
    }

    /**
     * Fails unless FetchActivity started DetailActivity and is finishing. Returns the drug carried
     * under the DetailActivity.extra_drug key.
     */
    private Drug detailDrug(Activity fetch) throws InterruptedException {
        waitFor(() -> shadowOf(fetch).peekNextStartedActivity() != null);
        Intent started = shadowOf(fetch).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(fetch.isFinishing());
        return started.getParcelableExtra("DetailActivity.extra_drug");
    }

    /**
     * getLatestDialog can still return an earlier dialog, so this waits for one that is showing,
     * has a custom view, and is not notThis.
     */
    private static MaterialDialog unregisteredDialog(Dialog notThis) throws InterruptedException {
        waitFor(() -> {
            MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
            return d != null && d != notThis && d.isShowing() && d.getCustomView() != null;
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aScannedCodeOfARegisteredDrugOpensItsDetails() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // AI 01 carries the GTIN, AI 21 the serial and AI 10 the batch. The GS ends the serial
            // so that the batch can follow.
            Activity fetch = start(FetchActivity.newIntent(context, "01" + PAROLIX + "21PRX0001A" + GS + "10PRX2401"));
            Drug drug = detailDrug(fetch);
            assertEquals("PAROLIX 500 MG 20 TABLET", drug.getName());
            assertEquals("PRX0001A", drug.getSerialNo());
            assertEquals("00000", drug.getResult());
            // The newest history entry is at index 0, and it holds GTIN, serial, batch and the
            // server's name.
            SearchHistoryItem item = preferences.getSearchHistoryItems().get(0);
            assertEquals(Arrays.asList(PAROLIX, "PRX0001A", "PRX2401", "PAROLIX 500 MG 20 TABLET"),
                    Arrays.asList(item.getDrugGTIN(), item.getDrugSn(), item.getDrugBn(), item.getDrugName()));
            // Exactly one history update event is posted per successful lookup.
            assertEquals(1, events.count.get());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void gs1IdentifiersAreReadInAnyOrderAndDatesSkipped() throws Exception {
        // AIs 11 and 17 carry fixed six-digit values with no GS after them. The parser must step
        // over both to reach serial PRX0002B.
        assertEquals("PRX0002B", detailDrug(start(FetchActivity.newIntent(context,
                "01" + PAROLIX + "11240115" + "17351231" + "21PRX0002B"))).getSerialNo());
        // Fields in reverse order: batch first, GTIN last.
        assertEquals("PRX0003C", detailDrug(start(FetchActivity.newIntent(context,
                "10PRX2401" + GS + "21PRX0003C" + GS + "01" + PAROLIX))).getSerialNo());
        // A leading GS and a doubled GS are both tolerated.
        assertEquals("PRX0003C", detailDrug(start(FetchActivity.newIntent(context,
                GS + "01" + PAROLIX + GS + GS + "21PRX0003C" + GS + "10PRX2401"))).getSerialNo());

        // Without AI 01 the datamatrix error dialog appears, and confirming it finishes the
        // screen.
        Activity noGtin = start(FetchActivity.newIntent(context, "21PRX0001A" + GS + "10PRX2401"));
        waitForDialog(R.string.datamatrix_error_dialog_content).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(noGtin.isFinishing());
        // Three lookups succeeded, but two share GTIN PRX0003C and batch, so history holds two
        // entries. The failed lookup adds none.
        assertEquals(2, preferences.getSearchHistoryItems().size());
    }

    @Test
    public void eachBarcodeIsParsedAfreshByTheUsecase() {
        // The usecase is built directly on the app component's repository, without any screen.
        FetchUsecase usecase = new FetchUsecaseImpl(((ITSApp) context).getAppComponent().itsRepository());
        assertEquals("PRX0001A", usecase.fetchDrug("01" + PAROLIX + "21PRX0001A").blockingGet().getSerialNo());
        // A code with only a GTIN yields an empty serial, not PRX0001A left over from the previous
        // call.
        assertEquals("", usecase.fetchDrug("01" + PAROLIX).blockingGet().getSerialNo());
    }

    @Test
    public void theServersModelsKeepEveryFieldThroughAParcel() {
        FetchResponse response = new FetchResponse(new JSONObject());
        response.setProductBn("PRX2401");
        DrugRaw raw = new DrugRaw();
        raw.setDosageForm("TABLET");
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(response, 0);
        parcel.writeParcelable(raw, 0);
        // Both objects are written one after the other, then read back from position 0 in the same
        // order.
        parcel.setDataPosition(0);
        assertEquals("PRX2401", parcel.<FetchResponse>readParcelable(getClass().getClassLoader()).getProductBn());
        assertEquals("TABLET", parcel.<DrugRaw>readParcelable(getClass().getClassLoader()).getDosageForm());
        parcel.recycle();
    }

    @Test
    public void typedCodesAndHistoryItemsAreLookedUpWithTheServersDates() throws Exception {
        // A typed GTIN, serial and batch. Result 11000 carries the server's quality alert text in
        // the product status.
        Drug alert = detailDrug(start(FetchActivity.newIntent(context, "08699001000038", "DRF0001A", "DRF2302")));
        assertEquals("11000", alert.getResult());
        assertTrue(alert.getProductStatus().startsWith("Bu seri icin kalite uyarisi"));

        // A history item with a null batch is looked up again. The server supplies the expiry and
        // production dates and the batch.
        Drug expired = detailDrug(start(FetchActivity.newIntent(context,
                new SearchHistoryItem("AMOKSİDAL", "08699001000021", "AMX0002B", null, new Date()))));
        assertEquals("10000", expired.getResult());
        assertTrue(expired.isExpired() && expired.isRegistered());
        assertEquals("2023-02-28", DateUtils.format(expired.getExpireDate(), "yyyy-MM-dd"));
        assertEquals("2020-02-10", DateUtils.format(expired.getProductionDate(), "yyyy-MM-dd"));
        // The server's system time must lie within 60,000 ms, one minute, of the local clock.
        assertTrue(Math.abs(expired.getSystemTime().getTime() - System.currentTimeMillis()) < 60_000);
        // The batch that was missing from the history item is filled in from the server's answer.
        assertEquals("AMX2001", preferences.getSearchHistoryItems().get(0).getDrugBn());
    }

    @Test
    public void anUnregisteredDrugShowsItsStatusAndOffersAReportOnlyWithTheFlag() throws Exception {
        // With the undefined-product flag on, the dialog's positive button starts ReportActivity.
        preferences.setPrefIsFeatureEnable("enable_undefined_product_notification", true);
        Activity fetch = start(FetchActivity.newIntent(context, PAROLIX, "FAKE0001", ""));
        MaterialDialog dialog = unregisteredDialog(null);
        View view = dialog.getCustomView();
        assertEquals(context.getString(R.string.recalled_sentence), ((TextView) view.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(PAROLIX, ((TextView) view.findViewById(R.id.text_view_barcode)).getText().toString());
        assertEquals("FAKE0001", ((TextView) view.findViewById(R.id.text_view_serial_no)).getText().toString());
        assertEquals("Cancel", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent report = shadowOf(fetch).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(fetch.isFinishing());
        // An unregistered drug adds nothing to history.
        assertTrue(preferences.getSearchHistoryItems().isEmpty());

        preferences.setPrefIsFeatureEnable("enable_undefined_product_notification", false);
        // With the flag off, the positive button is hidden and the negative one reads Close.
        // Closing it dismisses the dialog and finishes the screen.
        Activity unregistered = start(FetchActivity.newIntent(context, "08699001000045", "KRD0001A", ""));
        MaterialDialog closeOnly = unregisteredDialog(dialog);
        assertEquals(View.GONE, closeOnly.getActionButton(DialogAction.POSITIVE).getVisibility());
        assertEquals("Close", closeOnly.getActionButton(DialogAction.NEGATIVE).getText().toString());
        closeOnly.getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(closeOnly.isShowing());
        assertTrue(unregistered.isFinishing());
    }

    @Test
    public void aFailedRequestOffersRetryAndCancelCloses() throws Exception {
        // The fetch is started while the server cannot be reached, so the request error dialog
        // appears.
        Activity fetch = withServerDown(() -> start(FetchActivity.newIntent(context, PAROLIX, "PRX0001A", "PRX2401")));
        MaterialDialog error = waitForDialog(R.string.request_error_dialog_content);
        error.getActionButton(DialogAction.POSITIVE).performClick();
        // Retry shows a new dialog object while the screen stays open. Cancel on that dialog
        // finishes the screen.
        MaterialDialog again = waitForDialog(R.string.request_error_dialog_content);
        assertNotSame(error, again);
        assertFalse(fetch.isFinishing());
        again.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(fetch.isFinishing());
    }

    @Test
    public void withNothingToLookUpTheScreenCloses() {
        // Only a batch, with no GTIN and no serial, leaves nothing to look up. The screen finishes
        // without showing any dialog.
        Activity fetch = start(FetchActivity.newIntent(context, null, null, "PRX2401"));
        assertTrue(fetch.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void historyKeepsTheNewestFirstAndOneEntryPerCode() {
        // Dates 1000 to 4000 ms set the order, newest first.
        preferences.storeSearchHistoryItem(new SearchHistoryItem("old", PAROLIX, "PRX0001A", "PRX2401", new Date(1000)));
        preferences.storeSearchHistoryItem(new SearchHistoryItem("B", "08699001000052", "PRP0001A", "PRP2405", new Date(2000)));
        // Same GTIN, serial and batch as "old", so it replaces "old" and keeps its own date of
        // 3000.
        preferences.storeSearchHistoryItem(new SearchHistoryItem("new", PAROLIX, "PRX0001A", "PRX2401", new Date(3000)));
        // Same GTIN and serial but an empty batch gives a separate entry. The result is three
        // items: C, new, B.
        preferences.storeSearchHistoryItem(new SearchHistoryItem("C", PAROLIX, "PRX0001A", "", new Date(4000)));
        List<SearchHistoryItem> items = preferences.getSearchHistoryItems();
        assertEquals(3, items.size());
        assertEquals(Arrays.asList("C", "new", "B"),
                Arrays.asList(items.get(0).getDrugName(), items.get(1).getDrugName(), items.get(2).getDrugName()));
        assertEquals(3000, items.get(1).getDate().getTime());
    }

    @Test
    public void theCheckValueIsTheShortenedDoubleSha1OfGtinAndSerial() {
        // Pins the exact 40-hex-character output for fixed GTIN, serial and batch inputs. Any
        // change in the hashing, or in which fields feed it, fails here.
        assertEquals("9721c4c85102459b6305b1aeaa6f1b8eac4dcc60",
                EncryptionUtil.createCheck(PAROLIX, "PRX0001A", "PRX2401"));
    }
}
