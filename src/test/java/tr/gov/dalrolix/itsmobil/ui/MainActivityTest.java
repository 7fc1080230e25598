/*
 * Builds MainActivity once with Robolectric, clicks each home tile in turn, and checks the intent
 * Robolectric recorded for that click. click() takes the next started activity off the queue, so
 * each click must start one activity and be read before the next click. Otherwise an intent would
 * be paired with the wrong tile. The checks cover the target screen, the barcode-search flag, web
 * page URLs and titles, that the two pharmacy tiles differ, and both choices in the dialog that
 * layout_inner7 shows.
 */
package tr.gov.dalrolix.itsmobil.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import tr.gov.dalrolix.itsmobil.AppTestCase;
import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.ui.about.AboutActivity;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.PharmacyActivity;
import tr.gov.dalrolix.itsmobil.ui.scan.ScanActivity;
import tr.gov.dalrolix.itsmobil.ui.search.SearchActivity;

/** Every tile of the home screen opens its screen with the extras the code puts. */
public class MainActivityTest extends AppTestCase {

    private MainActivity main;

    /**
     * getNextStartedActivity consumes the intent. It returns null if the click started nothing,
     * and assertOpens would then fail with a NullPointerException.
     */
    private Intent click(View view) {
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent click(int id) {
        return click(main.findViewById(id));
    }

    /**
     * Only the component class name is compared, so an intent built without a component would
     * throw here.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void tilesOpenTheirScreens() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tile checks below assume product mode, which a fresh preferences store reports as
        // true.
        assertTrue(new PreferencesHelper(main).getProductMode());

        assertOpens(ScanActivity.class, click(R.id.layout_inner1));
        Intent barcode = click(R.id.layout_inner2);
        assertOpens(SearchActivity.class, barcode);
        assertTrue(barcode.getBooleanExtra("isBarcodeSearch", false));
        Intent byName = click(R.id.layout_inner3);
        assertOpens(SearchActivity.class, byName);
        assertFalse(byName.getBooleanExtra("isBarcodeSearch", true));

        Intent whereIsMyDrug = click(R.id.layout_inner4);
        assertOpens(WebViewActivity.class, whereIsMyDrug);
        assertEquals("https://www.its.gov.tr/its/ilacim_nerede", whereIsMyDrug.getStringExtra("URL"));
        assertEquals("İlacım Nerede", whereIsMyDrug.getStringExtra("TITLE"));
        assertEquals("https://www.its.gov.tr/its/geri_cekme_blokaj_duyurulari", click(R.id.layout_inner8).getStringExtra("URL"));
        assertEquals("https://www.its.gov.tr/its/mobil_yardim", click(R.id.imageViewHelp).getStringExtra("URL"));

        Intent duty = click(R.id.layout_inner5);
        assertOpens(PharmacyActivity.class, duty);
        Intent nearest = click(R.id.layout_inner6);
        assertOpens(PharmacyActivity.class, nearest);
        // Both tiles open PharmacyActivity, so only the string form of their extras can tell them
        // apart, and it must differ.
        assertFalse(duty.getExtras().toString().equals(nearest.getExtras().toString()));

        assertOpens(AboutActivity.class, click(R.id.text_view_about_us));

        // This tile shows a dialog instead of starting an activity, so it is clicked directly
        // rather than through click().
        main.findViewById(R.id.layout_inner7).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's two choices are found in its custom view. The camera choice opens scanning
        // and the manual choice opens barcode search.
        assertOpens(ScanActivity.class, click(dialog.getCustomView().findViewById(R.id.textViewCamera)));
        Intent manual = click(dialog.getCustomView().findViewById(R.id.textViewManuel));
        assertOpens(SearchActivity.class, manual);
        assertTrue(manual.getBooleanExtra("isBarcodeSearch", false));
    }
}
