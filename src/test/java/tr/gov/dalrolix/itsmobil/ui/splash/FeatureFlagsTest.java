/*
 * Checks that the flags read at splash time are stored in preferences and shape two screens. It
 * runs once against a server whose data turns the flags on and once against one loaded with a
 * flags-off data file. screensObey points the app at the given server through system properties
 * and seeds each flag with the opposite value, so a match can only come from the fetch. It then
 * opens FetchActivity for an unregistered code and DetailActivity for a drug, and checks the
 * controls each flag governs.
 */
package tr.gov.dalrolix.itsmobil.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.ClassRule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tr.gov.dalrolix.itsmobil.AppTestCase;
import tr.gov.dalrolix.itsmobil.ItsServer;
import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.ui.MainActivity;
import tr.gov.dalrolix.itsmobil.ui.detail.DetailActivity;
import tr.gov.dalrolix.itsmobil.ui.fetch.FetchActivity;

/** The feature flags: the splash stores the stand-in's three flags and the screens obey them. */
public class FeatureFlagsTest extends AppTestCase {

    /**
     * Two class rules start two servers for the class. off is loaded from a data file in which the
     * flags are off.
     */
    @ClassRule public static ItsServer on = new ItsServer();
    @ClassRule public static ItsServer off = new ItsServer("--data", "src/test/resources/its_data_flags_off.json");

    private static final String[] FLAGS = {"enable_undefined_product_notification",
            "enable_side_effect_notification", "enable_find_drug_store"};

    private final Context context = RuntimeEnvironment.getApplication();

    private void screensObey(ItsServer server, boolean flag) throws Exception {
        // Both URLs are set before the splash is built so that its requests go to this server.
        System.setProperty("its.api.url", server.baseUrl() + "mobile/app/");
        System.setProperty("its.parameter.url", server.baseUrl() + "mobile-app-parameter.json");
        PreferencesHelper preferences = new PreferencesHelper(context);
        for (String name : FLAGS) {
            // Seeding !flag means the wait below can only pass once the fetched values have
            // overwritten it.
            preferences.setPrefIsFeatureEnable(name, !flag);
        }
        // The splash is started from the package's launch intent, as the system would start the
        // app.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // peek waits for the start without consuming it; the next line then takes the intent.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> preferences.getPrefIsFeatureEnable(FLAGS[0]) == flag
                && preferences.getPrefIsFeatureEnable(FLAGS[1]) == flag
                && preferences.getPrefIsFeatureEnable(FLAGS[2]) == flag);

        Robolectric.buildActivity(FetchActivity.class,
                FetchActivity.newIntent(context, "08699999999999", "UNK0001", "")).setup();
        // The test waits for a MaterialDialog with a custom view, which is the not-registered
        // dialog, rather than accepting any dialog.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof MaterialDialog && ((MaterialDialog) d).getCustomView() != null;
        });
        MaterialDialog notRegistered = (MaterialDialog) ShadowDialog.getLatestDialog();
        // When flag is true, the positive button is visible and the negative button reads cancel.
        // When flag is false, the positive button is hidden and the negative button reads close.
        assertEquals(flag, notRegistered.getActionButton(DialogAction.POSITIVE).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(flag ? R.string.dialog_button_cancel : R.string.dialog_button_close),
                notRegistered.getActionButton(DialogAction.NEGATIVE).getText().toString());

        Drug drug = new Drug();
        drug.setName("PAROLIX 500 MG 20 TABLET");
        drug.setBarcode("08699001000014");
        drug.setSerialNo("PRX0001A");
        // setShowPharmacy("1") leaves the flag as what decides whether the find-pharmacy layout is
        // shown.
        drug.setShowPharmacy("1");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, DetailActivity.newIntent(context, drug)).setup().get();
        // The side-effect button and the find-pharmacy layout must both follow the flag.
        assertEquals(flag, detail.findViewById(R.id.button_report_side_effect).getVisibility() == View.VISIBLE);
        assertEquals(flag, detail.findViewById(R.id.linear_layout_find_pharmacy).getVisibility() == View.VISIBLE);
    }

    @Test
    public void serverSaysOne() throws Exception {
        // The server started without a data file reports the flags on.
        screensObey(on, true);
    }

    @Test
    public void serverSaysZero() throws Exception {
        // The server loaded with its_data_flags_off.json reports them off.
        screensObey(off, false);
    }
}
