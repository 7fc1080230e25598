/*
 * Launches SplashActivity the way the launcher does and checks three start paths. If the parameter
 * file cannot be read, the app still goes to MainActivity with every feature flag on. With every
 * network marked disconnected, the connection error dialog keeps showing after its positive
 * button. If an executable named su is found, the security dialog finishes the screen. Each test
 * waits on background work through the waitFor and waitForDialog helpers.
 */
package tr.gov.dalrolix.itsmobil.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tr.gov.dalrolix.itsmobil.AppTestCase;
import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.ui.splash.SplashActivity;

/** The app's start, from the launcher intent. */
public class SplashActivityTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    private SplashActivity launch() {
        // The package's launch intent gives the splash the same action and categories as a real
        // launcher start.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (SplashActivity) Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void opensMainWithEveryFeatureWhenTheParametersCannotBeRead() throws Exception {
        // The parameter URL points at loopback port 1, where the request is meant to fail, so the
        // fallback path runs.
        System.setProperty("its.parameter.url", "http://127.0.0.1:1/mobile-app-parameter.json");
        SplashActivity splash = launch();
        // peekNextStartedActivity does not consume the intent, so the next line can still take it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        PreferencesHelper preferences = new PreferencesHelper(context);
        // Each of the three feature flags must come out enabled when no parameters were read.
        assertTrue(preferences.getPrefIsFeatureEnable("enable_undefined_product_notification"));
        assertTrue(preferences.getPrefIsFeatureEnable("enable_side_effect_notification"));
        assertTrue(preferences.getPrefIsFeatureEnable("enable_find_drug_store"));
    }

    @Test
    public void withoutNetworkTheConnectionDialogComesBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every NetworkInfo is marked DISCONNECTED, so any connectivity check in the app sees no
        // network at all.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        launch();
        MaterialDialog dialog = waitForDialog(R.string.internet_connection_error_dialog_title);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The main looper is drained so that whatever the positive button posted has run before
        // the dialog state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void whereSuRunsTheSecurityDialogClosesTheScreen() throws Exception {
        // An executable script named su that exits 0 is written into target/test-path. Files.write
        // fails if that directory does not exist.
        File su = new File("target/test-path/su");
        Files.write(su.toPath(), "#!/bin/sh\nexit 0\n".getBytes());
        su.setExecutable(true);
        try {
            SplashActivity splash = launch();
            waitForDialog(R.string.security_exception_dialog_title).getActionButton(DialogAction.POSITIVE).performClick();
            assertTrue(splash.isFinishing());
        } finally {
            // The file is deleted in finally, so later tests never see it.
            su.delete();
        }
    }
}
