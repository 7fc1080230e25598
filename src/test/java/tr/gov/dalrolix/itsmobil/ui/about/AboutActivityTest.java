package tr.gov.dalrolix.itsmobil.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import tr.gov.dalrolix.itsmobil.AppTestCase;
import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.ui.splash.SplashActivity;

/** The about screen and its hidden production/test mode switch. */
public class AboutActivityTest extends AppTestCase {

    private AboutActivity about;

    /**
     * Returns null while no dialog has been shown yet, which is how the test tells that four taps
     * were not enough.
     */
    private MaterialDialog tapLogo(int times) {
        for (int i = 0; i < times; i++) {
            about.findViewById(R.id.image_view_app_logo).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private void enter(MaterialDialog prompt, String password) {
        prompt.getInputEditText().setText(password);
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheInfoAndSwitchesModeBehindThePassword() {
        about = Robolectric.buildActivity(AboutActivity.class, AboutActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The version line ends with the current calendar year, so the expected text is built at
        // run time rather than fixed.
        assertEquals("https://www.its.gov.tr/its/mobil_hakkinda",
                shadowOf((WebView) about.findViewById(R.id.webViewInfo)).getLastLoadedUrl());
        assertEquals("V 1.0.4 " + about.getString(R.string.copyright) + " " + Calendar.getInstance().get(Calendar.YEAR),
                ((TextView) about.findViewById(R.id.text_view_app_version_and_copyright)).getText().toString());
        about.findViewById(R.id.button_discover_other_apps).performClick();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        // Four taps show nothing. One more tap, the fifth in total, brings up the password prompt.
        assertNull(tapLogo(4));
        MaterialDialog prompt = tapLogo(1);
        assertTrue(prompt.isShowing());
        // The lower-case text is rejected: a wrong_password toast appears and the prompt closes.
        enter(prompt, "your_password");
        assertEquals(about.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertFalse(prompt.isShowing());

        // After a rejection, five taps again bring up a prompt. The upper-case text is then
        // accepted, so the comparison is case-sensitive.
        prompt = tapLogo(5);
        enter(prompt, "YOUR_PASSWORD");
        MaterialDialog mode = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A correct password opens a separate mode dialog. Its positive button offers switching to
        // test mode.
        assertNotSame(prompt, mode);
        assertEquals("The app is in production mode.", mode.getTitleView().getText().toString());
        assertEquals(about.getString(R.string.dialog_test_mode), mode.getActionButton(DialogAction.POSITIVE).getText().toString());
        // Switching turns product mode off, restarts at SplashActivity, kills the app's own
        // process and finishes the screen. All four results are asserted.
        mode.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(new PreferencesHelper(about).getProductMode());
        assertEquals(SplashActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(about.isFinishing());
    }
}
