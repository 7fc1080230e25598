/*
 * Opens every screen that has a layout through Robolectric's full lifecycle and checks that
 * something was inflated into the content frame. The class rule starts the local ITS server and
 * sets its URLs before any screen is built. A single test walks all screens in order, using one
 * sample Drug for those that need a drug extra.
 */
package tr.gov.dalrolix.itsmobil.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.Date;

import org.junit.ClassRule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tr.gov.dalrolix.itsmobil.AppTestCase;
import tr.gov.dalrolix.itsmobil.ItsServer;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.ui.about.AboutActivity;
import tr.gov.dalrolix.itsmobil.ui.detail.DetailActivity;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.PharmacyActivity;
import tr.gov.dalrolix.itsmobil.ui.report.ReportActivity;
import tr.gov.dalrolix.itsmobil.ui.scan.ScanActivity;
import tr.gov.dalrolix.itsmobil.ui.search.SearchActivity;
import tr.gov.dalrolix.itsmobil.ui.sideeffect.SideEffectActivity;

/** Every screen with a layout opens by its intent: the layout inflates and its views bind. */
public class ScreensTest extends AppTestCase {

    @ClassRule
    public static ItsServer server = new ItsServer();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The screen class is loaded from the intent's component name, so every intent passed here
     * must name an explicit activity. The unchecked cast holds because every such intent names an
     * Activity subclass.
     */
    private void opens(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // android.R.id.content is the frame that setContentView fills. A null first child means no
        // layout was inflated, and the short class name in the message names the failing screen.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertNotNull(intent.getComponent().getShortClassName(), content.getChildAt(0));
    }

    @Test
    public void everyScreenInflatesItsLayout() throws Exception {
        Drug drug = new Drug();
        drug.setName("PAROLIX 500 MG 20 TABLET");
        drug.setBarcode("08699001000014");
        drug.setSerialNo("PRX0001A");
        drug.setBatchNo("PRX2401");
        // The long literal keeps the arithmetic out of int range: 400 days is 34,560,000,000 ms,
        // which is more than Integer.MAX_VALUE.
        drug.setExpireDate(new Date(System.currentTimeMillis() + 400L * 24 * 3600 * 1000));
        opens(MainActivity.newIntent(context));
        opens(ScanActivity.newIntent(context));
        // SearchActivity is opened twice, once with the barcode flag set explicitly and once
        // through newIntent.
        opens(new Intent(context, SearchActivity.class).putExtra("isBarcodeSearch", true));
        opens(SearchActivity.newIntent(context));
        opens(DetailActivity.newIntent(context, drug));
        opens(ReportActivity.newIntent(context, drug));
        opens(SideEffectActivity.newIntent(context, drug));
        // PharmacyActivity is opened once with a drug and mode 0, and once with a null drug and
        // mode 1. A missing drug must not stop the screen from inflating.
        opens(PharmacyActivity.newIntent(context, drug, 0));
        opens(PharmacyActivity.newIntent(context, null, 1));
        opens(AboutActivity.newIntent(context));
        opens(new Intent(context, WebViewActivity.class).putExtra("URL", "about:blank").putExtra("TITLE", "Yardım"));
    }
}
