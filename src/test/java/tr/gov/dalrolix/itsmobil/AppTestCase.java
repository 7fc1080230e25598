package tr.gov.dalrolix.itsmobil;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests. Robolectric builds ITSApp anew for every test, but FirebaseApp keeps
 * the named app it creates in a static map, so that map is cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void clearFirebaseApps() {
        FirebaseApp.clearInstancesForTest();
    }
}
