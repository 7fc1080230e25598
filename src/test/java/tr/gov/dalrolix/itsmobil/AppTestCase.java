package tr.gov.dalrolix.itsmobil;

import butterknife.internal.DebouncingOnClickListener;

import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
