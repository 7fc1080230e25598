/*
 * Starts the process-wide services. The instance stores itself in a static field, builds the
 * Dagger component from an AppModule around itself, initializes Maps, and registers a named
 * Firebase app. MultiDex is installed in attachBaseContext, which runs before onCreate.
 */
package tr.gov.dalrolix.itsmobil;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.google.android.gms.maps.MapsInitializer;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.di.app.AppModule;
import tr.gov.dalrolix.itsmobil.di.app.DaggerAppComponent;

public class ITSApp extends Application {
    private static ITSApp instance;
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before the component is built, so getContext returns non-null from
        // here on; before onCreate it returns null.
        instance = this;
        initializeAppComponent();
    }

    public static Context getContext(){
        return instance;
    }

    private void initializeAppComponent() {
        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();

        MapsInitializer.initialize(this);
        // Passing a name creates a named Firebase app rather than the default one. Its app id and
        // API key come from string resources.
        FirebaseApp.initializeApp(this,
                new FirebaseOptions.Builder()
                        .setApplicationId(getString(R.string.google_app_id))
                        .setApiKey(getString(R.string.google_api_key))
                        .build(),
                "İTS");
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the extra dex files are loaded before the
        // Dagger, Maps and Firebase classes are used.
        MultiDex.install(this);
    }
}
