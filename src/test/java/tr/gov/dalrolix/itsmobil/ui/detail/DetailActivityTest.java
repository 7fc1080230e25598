/*
 * Checks what DetailActivity shows for a drug, against the local ITS server started by the class
 * rule. One test fetches a real server record through FetchActivity and passes the intent it
 * started straight into DetailActivity. The others build a Drug by hand with drug() and open the
 * screen directly through open(). Feature flags are set in the shared preferences before each
 * screen is built, because the screen reads them while it sets up. Views are checked by visibility
 * with shown() and by text with text(). click() drains the main looper before clicking, so work
 * posted back from background loads has already run.
 */
package tr.gov.dalrolix.itsmobil.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.util.Date;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tr.gov.dalrolix.itsmobil.AppTestCase;
import tr.gov.dalrolix.itsmobil.ItsServer;
import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.ui.fetch.FetchActivity;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.PharmacyActivity;
import tr.gov.dalrolix.itsmobil.util.DateUtils;

/** DetailActivity shows the drug that FetchActivity found and the details the stand-in serves. */
public class DetailActivityTest extends AppTestCase {

    @ClassRule
    public static ItsServer server = new ItsServer();

    /**
     * 86,400,000 ms. The long factor keeps products such as 800 * DAY from overflowing int.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Feature flags set here must be in place before the screen is built. Setting them afterwards
     * does not affect a screen that is already open.
     */
    private final PreferencesHelper preferences = new PreferencesHelper(context);

    @Before
    public void setUp() {
        // Picasso's content provider is registered with Robolectric before each test, so the drug
        // photo load has the provider set up.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private Activity open(Drug drug) {
        return Robolectric.buildActivity(DetailActivity.class, DetailActivity.newIntent(context, drug)).setup().get();
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pending main-thread work runs before the click. The returned intent is null if the click
     * started no activity.
     */
    private Intent click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Every hand-built drug has the same name and barcode 08699001000045. Only the result code,
     * serial and expiry vary, and null serial or expiry is allowed.
     */
    private static Drug drug(String result, String serial, Date expiry) {
        Drug drug = new Drug();
        drug.setName("KARDİYOLIX 5 MG 28 TABLET");
        drug.setBarcode("08699001000045");
        drug.setResult(result);
        drug.setSerialNo(serial);
        drug.setExpireDate(expiry);
        return drug;
    }

    @Test
    public void aVerifiedDrugShowsItsRowsPhotoDocumentsAndActions() throws Exception {
        preferences.setPrefIsFeatureEnable("enable_find_drug_store", true);
        preferences.setPrefIsFeatureEnable("enable_side_effect_notification", true);
        // The code is a GS1 string: AI 01 with the GTIN, AI 21 with serial PRX0001A, a GS, then AI
        // 10 with batch PRX2401. The GS is needed because the serial has variable length.
        Activity fetch = Robolectric.buildActivity(FetchActivity.class,
                FetchActivity.newIntent(context, "0108699001000014" + "21PRX0001A\u001d10PRX2401")).setup().get();
        waitFor(() -> shadowOf(fetch).peekNextStartedActivity() != null);
        Intent found = shadowOf(fetch).getNextStartedActivity();
        // The intent FetchActivity started carries the server's drug, so every value checked below
        // comes from the server record.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, found).setup().get();

        assertEquals("PAROLIX 500 MG 20 TABLET", detail.getSupportActionBar().getTitle());
        assertEquals(View.GONE, shown(detail, R.id.card_view_status));
        // The price gets a space and the lira sign appended to the server's comma-decimal text.
        assertEquals("24,50 ₺", text(detail, R.id.text_view_price));
        assertEquals(context.getString(R.string.years_left), text(detail, R.id.text_view_remaining_time_description));
        assertEquals("31 December 2035", text(detail, R.id.text_view_expire_description));
        assertEquals(context.getString(R.string.marketed), text(detail, R.id.text_view_marketing_status));
        assertEquals(context.getString(R.string.auth_valid), text(detail, R.id.text_view_authorization_status));
        assertEquals("PRX2401", text(detail, R.id.text_view_parti));

        ImageView photo = detail.findViewById(R.id.imageViewDrugPhoto);
        // Waits until Picasso has set a bitmap, meaning the photo was downloaded from the server.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        // Uri.encode escapes the whole file URL, including ':' and '/'. The "-kt.pdf" and
        // "-kub.pdf" suffixes are appended after encoding and stay as written.
        String viewer = "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(server.baseUrl() + "files/08699001000014");
        Intent prospectus = click(detail, R.id.btnProsRead);
        assertEquals(Intent.ACTION_VIEW, prospectus.getAction());
        assertEquals(viewer + "-kt.pdf", prospectus.getDataString());
        assertEquals(viewer + "-kub.pdf", click(detail, R.id.btnKubRead).getDataString());
        assertEquals(PharmacyActivity.class.getName(), click(detail, R.id.linear_layout_find_pharmacy).getComponent().getClassName());
        // The side-effect button opens the reporting web form as a VIEW intent.
        assertEquals("https://primaryreporting.who-umc.org/TR", click(detail, R.id.button_report_side_effect).getDataString());
    }

    @Test
    public void withoutDocumentsTheButtonsSaySo() throws Exception {
        // The KÜB button is clicked repeatedly until a toast appears, since the answer can depend
        // on a lookup that has not finished yet.
        Activity detail = open(drug("00000", "KRD0001A", null));
        waitFor(() -> {
            detail.findViewById(R.id.btnKubRead).performClick();
            return ShadowToast.getTextOfLatestToast() != null;
        });
        assertEquals("Bu ilacın Kısa Ürün Bilgisi bulunmamaktadır.", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.btnProsRead).performClick();
        assertEquals("Bu ilacın kullanım talimatı bulunmamaktadır.", ShadowToast.getTextOfLatestToast());
        // Neither button may start an activity when there is no document.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void withoutABrowserTheDocumentAndSideEffectButtonsOnlyToast() throws Exception {
        // With checkActivities on, startActivity throws ActivityNotFoundException when no activity
        // can handle the intent. This is how a device without a browser is simulated.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        preferences.setPrefIsFeatureEnable("enable_side_effect_notification", true);
        Drug drug = drug("00000", "PRX0001A", null);
        // The barcode is switched to one that has documents on the server, so the KÜB button gets
        // as far as trying to start the viewer.
        drug.setBarcode("08699001000014");
        Activity detail = open(drug);
        String noBrowser = "Web tarayıcı uygulaması bulunamadı.";
        // Clicks repeat until the no-browser toast appears, which means the viewer intent was
        // tried and failed.
        waitFor(() -> {
            detail.findViewById(R.id.btnKubRead).performClick();
            return noBrowser.equals(ShadowToast.getTextOfLatestToast());
        });
        detail.findViewById(R.id.btnProsRead).performClick();
        assertEquals("Bu ilacın kullanım talimatı bulunmamaktadır.", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.button_report_side_effect).performClick();
        assertEquals(noBrowser, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Each remaining-time case is derived from now plus a number of days.
     */
    @Test
    public void expiryShowsWholeYearsOrDaysLeftOrExpiredWithTheDate() {
        long now = System.currentTimeMillis();
        Activity twoYears = open(drug("00000", "S1", new Date(now + 800 * DAY)));
        // 800 days is about 2.19 years, shown as 2 with the plural years_left text.
        assertEquals("2", text(twoYears, R.id.text_view_remaining_time));
        assertEquals(context.getString(R.string.years_left), text(twoYears, R.id.text_view_remaining_time_description));
        assertEquals(View.GONE, shown(twoYears, R.id.image_view_expired));

        Activity oneYear = open(drug("00000", "S1", new Date(now + 400 * DAY)));
        // 400 days is about 1.1 years, shown as 1 with the singular year_left text.
        assertEquals("1", text(oneYear, R.id.text_view_remaining_time));
        assertEquals(context.getString(R.string.year_left), text(oneYear, R.id.text_view_remaining_time_description));

        Activity days = open(drug("00000", "S1", new Date(now + 200 * DAY)));
        // Under a year, the count switches to days, so 200 days shows as 200.
        assertEquals("200", text(days, R.id.text_view_remaining_time));
        assertEquals(context.getString(R.string.days_left), text(days, R.id.text_view_remaining_time_description));

        // Result 10000 with a past expiry shows the expired image, hides the countdown and
        // prefixes the date with "Expired:". The unit registry row stays hidden here even though
        // prodregStatus is set.
        Drug expiredDrug = drug("10000", "S1", DateUtils.parse("28/02/2023", "dd/MM/yyyy"));
        expiredDrug.setProdregStatus("RUHSATLI");
        Activity expired = open(expiredDrug);
        assertEquals(View.VISIBLE, shown(expired, R.id.image_view_expired));
        assertEquals(View.GONE, shown(expired, R.id.text_view_remaining_time));
        assertEquals("Expired: 28 February 2023", text(expired, R.id.text_view_expire_description));
        assertEquals(View.GONE, shown(expired, R.id.linear_layout_unit_registry_status));

        // A null expiry hides the whole expiry card.
        assertEquals(View.GONE, shown(open(drug("00000", "S1", null)), R.id.card_view_expire));
    }

    @Test
    public void statusCardRowsAndActionsFollowTheDrugsValuesAndFlags() {
        // Result 11000 with a product status shows the status card. The status text fills both the
        // status row and the unit registry row.
        Drug alert = drug("11000", "DRF0001A", null);
        alert.setProductStatus("Kalite uyarisi");
        // Code 0 maps to not_marketed and auth code 3 to auth_withdrawn_by_mah.
        alert.setMarketingStatus("0");
        alert.setAuthStatus("3");
        // The pharmacy row needs both this drug flag and the enable_find_drug_store feature.
        alert.setShowPharmacy("1");
        preferences.setPrefIsFeatureEnable("enable_find_drug_store", true);
        Activity withAlert = open(alert);
        assertEquals(View.VISIBLE, shown(withAlert, R.id.card_view_status));
        assertEquals("Kalite uyarisi", text(withAlert, R.id.text_view_status_type_description));
        assertEquals("Kalite uyarisi", text(withAlert, R.id.text_view_unit_registry_status));
        assertEquals(context.getString(R.string.not_marketed), text(withAlert, R.id.text_view_marketing_status));
        assertEquals(context.getString(R.string.auth_withdrawn_by_mah), text(withAlert, R.id.text_view_authorization_status));
        assertEquals(View.VISIBLE, shown(withAlert, R.id.linear_layout_find_pharmacy));
        // The side-effect flag is not set at this point, so the button stays hidden. With no price
        // set, the price card is hidden too.
        assertEquals(View.GONE, shown(withAlert, R.id.button_report_side_effect));
        assertEquals(View.GONE, shown(withAlert, R.id.card_view_price));

        Drug plain = drug("00000", null, null);
        plain.setMarketingStatus("7");
        plain.setPrice("19,90");
        // The side-effect feature is now on, yet the button still stays hidden for this drug with
        // a null serial.
        preferences.setPrefIsFeatureEnable("enable_side_effect_notification", true);
        Activity withoutSerial = open(plain);
        assertEquals(View.GONE, shown(withoutSerial, R.id.card_view_status));
        assertEquals(View.GONE, shown(withoutSerial, R.id.card_view_registry));
        assertEquals(View.GONE, shown(withoutSerial, R.id.button_report_side_effect));
        assertEquals(View.GONE, shown(withoutSerial, R.id.linear_layout_find_pharmacy));
        assertEquals(View.GONE, shown(withoutSerial, R.id.linear_layout_authorization_status));
        assertEquals(View.GONE, shown(withoutSerial, R.id.linear_layout_parti));
        // Marketing code 7 has no matching text and shows as "-".
        assertEquals("-", text(withoutSerial, R.id.text_view_marketing_status));
        assertEquals("19,90 ₺", text(withoutSerial, R.id.text_view_price));
    }
}
