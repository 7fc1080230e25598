package tr.gov.dalrolix.itsmobil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the app's tests. Robolectric builds ITSApp anew for every test, but some libraries keep
 * state in static fields across tests: FirebaseApp's named apps, the default EventBus with the
 * presenters of screens never destroyed, and ButterKnife's click debounce, which a test that ends
 * right after a click leaves switched off. Each is reset after every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void resetLibraries() throws Exception {
        FirebaseApp.clearInstancesForTest();
        Field eventBus = EventBus.class.getDeclaredField("defaultInstance");
        eventBus.setAccessible(true);
        eventBus.set(null, null);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    /**
     * Lets background requests answer: runs the main looper's due tasks (such as ButterKnife's re-enabling
     * of clicks), then runs it on, advancing its clock, until done holds, 10 s at most.
     */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for a showing MaterialDialog other than notThis whose content reads the given string, and returns it. */
    protected static MaterialDialog waitForDialog(int text, Dialog notThis) throws InterruptedException {
        String expected = RuntimeEnvironment.getApplication().getString(text);
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView content = d == null ? null : d.findViewById(com.afollestad.materialdialogs.R.id.md_content);
            return d != notThis && d instanceof MaterialDialog && d.isShowing() && content != null
                    && expected.equals(content.getText().toString());
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    protected static MaterialDialog waitForDialog(int text) throws InterruptedException {
        return waitForDialog(text, null);
    }

    /** Opens a screen with the app pointed at a closed port, as when the ITS server is down. */
    protected static <T> T withServerDown(Callable<T> open) throws Exception {
        String url = System.getProperty("its.api.url");
        System.setProperty("its.api.url", "http://127.0.0.1:1/mobile/app/");
        try {
            return open.call();
        } finally {
            System.setProperty("its.api.url", url);
        }
    }
}
