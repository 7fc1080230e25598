/*
 * Runs the splash screen: SplashPresenter checks connectivity and whether "su" can run, and this
 * activity then shows a blocking dialog or fetches feature flags. The flags come from a parameter
 * JSON and are stored in preferences under three keys. Each key is set true when the fetch fails
 * and otherwise true only for the string "1". Every route to the main screen goes through
 * navigateToMain, which picks a language and calls setLocale. setLocale starts MainActivity and
 * finishes only while isMainActivityCalled is false.
 */
package tr.gov.dalrolix.itsmobil.ui.splash;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.di.splash.DaggerSplashComponent;
import tr.gov.dalrolix.itsmobil.di.splash.SplashModule;
import tr.gov.dalrolix.itsmobil.ui.MainActivity;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {

    /**
     * Assigned in makeNetworkRequest on the AsyncTask thread and used by the OkHttp callbacks;
     * navigateToMain and setLocale create their own local instances instead.
     */
    PreferencesHelper preferencesHelper;

    /**
     * Holds the dialog built last, so the connection dialog's dismiss listener can show the same
     * dialog again.
     */
    MaterialDialog materialDialog;
    /**
     * Set once setLocale has started MainActivity, so a later navigateToMain from another delayed
     * timer does not start it again.
     */
    boolean isMainActivityCalled = false;

    @Override
    protected int layoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void setUpUi() {

    }

    /**
     * Builds the splash component from a SplashModule holding this activity plus the app-wide
     * component, then injects into this activity.
     */
    @Override
    protected void resolveDaggerDependency() {
        DaggerSplashComponent.builder()
                .splashModule(new SplashModule(this))
                .appComponent(getAppComponent())
                .build()
                .inject(this);
    }

    /**
     * The fetch runs on an AsyncTask because makeNetworkRequest makes a blocking OkHttp call,
     * which Android rejects on the main thread.
     */
    @Override
    public void controlTheFeatures() {
        new MakeNetworkRequestAsyncTask().execute();
    }

    @Override
    public void internetConnectionErrorDialog() {
        // The dialog can't be cancelled, so OK is the only way out; dismissing it fires the
        // listener below.
        materialDialog = new MaterialDialog.Builder(this)
                .content(R.string.internet_connection_error_dialog_title)
                .positiveText(R.string.dialog_button_ok)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        // Keep showing the dialog until a connection is available
                        if (!checkInternetConnection())
                            materialDialog.show();
                        else
                            mPresenter.getDisposables().add(Single.just(1).delay(2, TimeUnit.SECONDS).subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer result) throws Exception {
                                    navigateToMain();
                                }
                            }));

                    }
                })
                .show();
    }

    @Override
    public Boolean checkInternetConnection() {
        // Returns true at the first network reported as CONNECTED, e.g. Wi-Fi DISCONNECTED then
        // mobile CONNECTED returns true at the mobile entry; a null manager or null array counts
        // as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null)
            return false;

        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

        if (info == null)
            return false;

        for (int i = 0; i < info.length; i++) {
            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void securityExceptionDialog() {
        // OK dismisses and finishes, and the dismiss listener finishes too, so every way of
        // closing this dialog ends the activity.
        materialDialog = new MaterialDialog.Builder(this)
                .content(R.string.security_exception_dialog_title)
                .positiveText(R.string.dialog_button_ok)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    // Being able to run "su" means the device is rooted
    @Override
    public Boolean canExecuteCommand() {
        // The result is true as soon as the process starts, without waiting for it; any exception,
        // such as an IOException when no su binary can be launched, gives false.
        boolean canExecuteCommand = true;
        try {
            Runtime.getRuntime().exec("su");
        } catch (Exception e) {
            canExecuteCommand = false;
        }
        return canExecuteCommand;
    }

    /**
     * Runs makeNetworkRequest on a background thread; onPostExecute does nothing, so navigation is
     * driven by the timers instead.
     */
    private class MakeNetworkRequestAsyncTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPostExecute(Void aVoid) {

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // A system property "its.parameter.url" can replace the built-in default address;
                // IOException and JSONException are only printed.
                makeNetworkRequest(System.getProperty("its.parameter.url", "https://yonetim.its.gov.tr/mobil/mobile-app-parameter.json"));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    // Reads the feature flags from the server; every feature is enabled when they can't be read
    private void makeNetworkRequest(String url) throws IOException, JSONException {
        OkHttpClient okHttpClient = new OkHttpClient();
        preferencesHelper = new PreferencesHelper(this);

        Request.Builder builder = new Request.Builder();
        final Request request = builder.url(url).build();
        try {
            // The first synchronous call acts as a reachability probe: its response is closed
            // unread, and an IOException jumps to the catch below that enables all features.
            okHttpClient.newCall(request).execute().close();

            // The second, asynchronous call delivers its result on an OkHttp thread, where the
            // flags are stored.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    preferencesHelper.setPrefIsFeatureEnable("enable_undefined_product_notification", true);
                    preferencesHelper.setPrefIsFeatureEnable("enable_side_effect_notification", true);
                    preferencesHelper.setPrefIsFeatureEnable("enable_find_drug_store", true);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // Reads the whole body as a string; it can be consumed only once.
                        final String resultString = response.body().string();

                        // Each value defaults to "1". getString throws at the first missing key,
                        // so keys read before it keep their parsed values and later ones stay "1".
                        // For example, {"enable_undefined_product_notification":"0"} yields "0",
                        // then "1" and "1".
                        String enable_undefined_product_notification = "1";
                        String enable_side_effect_notification = "1";
                        String enable_find_drug_store = "1";
                        try {
                            JSONObject jsonObject = new JSONObject(resultString);

                            enable_undefined_product_notification = jsonObject.getString("enable_undefined_product_notification");
                            enable_side_effect_notification = jsonObject.getString("enable_side_effect_notification");
                            enable_find_drug_store = jsonObject.getString("enable_find_drug_store");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Only the exact string "1" enables a feature; any other value, such as
                        // "0" or "true", disables it.
                        if (enable_undefined_product_notification.equals("1"))
                            preferencesHelper.setPrefIsFeatureEnable("enable_undefined_product_notification", true);
                        else
                            preferencesHelper.setPrefIsFeatureEnable("enable_undefined_product_notification", false);

                        if (enable_side_effect_notification.equals("1"))
                            preferencesHelper.setPrefIsFeatureEnable("enable_side_effect_notification", true);
                        else
                            preferencesHelper.setPrefIsFeatureEnable("enable_side_effect_notification", false);

                        if (enable_find_drug_store.equals("1"))
                            preferencesHelper.setPrefIsFeatureEnable("enable_find_drug_store", true);
                        else
                            preferencesHelper.setPrefIsFeatureEnable("enable_find_drug_store", false);
                    } else {
                        // A non-successful HTTP status enables all three features, the same as a
                        // failed request.
                        preferencesHelper.setPrefIsFeatureEnable("enable_undefined_product_notification", true);
                        preferencesHelper.setPrefIsFeatureEnable("enable_side_effect_notification", true);
                        preferencesHelper.setPrefIsFeatureEnable("enable_find_drug_store", true);
                    }
                }
            });

        } catch (IOException e) {
            preferencesHelper.setPrefIsFeatureEnable("enable_undefined_product_notification", true);
            preferencesHelper.setPrefIsFeatureEnable("enable_side_effect_notification", true);
            preferencesHelper.setPrefIsFeatureEnable("enable_find_drug_store", true);

            // On a failed probe this path schedules its own navigation two seconds later,
            // alongside the presenter's timer; isMainActivityCalled keeps MainActivity from
            // starting twice.
            mPresenter.getDisposables().add(Single.just(1).delay(2, TimeUnit.SECONDS).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer result) throws Exception {
                    navigateToMain();
                }
            }));
        }
    }

    /**
     * Saves the language, sets it as the configuration locale and applies it to this activity's
     * resources, then opens the main screen unless that has already happened.
     */
    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources resources = this.getResources();
        PreferencesHelper preferencesHelper = new PreferencesHelper(getApplicationContext());
        preferencesHelper.setLocale(lang);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration resourceConfiguration = resources.getConfiguration();
        resourceConfiguration.locale = locale;
        resources.updateConfiguration(resourceConfiguration, metrics);

        // The check comes after the locale update, so even a repeated call still reapplies the
        // language before returning.
        if (!isMainActivityCalled) {
            startActivity(MainActivity.newIntent(this));
            isMainActivityCalled = true;
            finish();
        }

    }

    @Override
    public void navigateToMain() {
        PreferencesHelper preferencesHelper = new PreferencesHelper(getApplicationContext());

        // Gives the device locale as text, e.g. "ar_EG" or "en_US", for the default branch below.
        String locale = getResources().getConfiguration().locale.toString();

        Configuration conf = getResources().getConfiguration();

        // A saved language wins; otherwise the device locale decides between Arabic and English
        switch (preferencesHelper.getLocale()) {
            case "ar":
                // setLayoutDirection exists only from API 17 (JELLY_BEAN_MR1), so older devices
                // get no layout direction change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    conf.setLayoutDirection(new Locale("ar"));
                }
                // Applies the layout direction first; setLocale then updates the configuration
                // again with the new locale.
                getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
                setLocale("ar");
                break;

            case "en":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    conf.setLayoutDirection(Locale.ENGLISH);
                }
                getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
                setLocale("en");
                break;

            default:
                // With no saved choice, a device locale such as "ar_EG" selects Arabic with
                // right-to-left layout, while "en_US" or any string without "ar" falls back to
                // English.
                if (locale.contains("ar")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        conf.setLayoutDirection(new Locale("ar"));
                    }
                    getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
                    setLocale("ar");
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        conf.setLayoutDirection(Locale.ENGLISH);
                    }
                    getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
                    setLocale("en");
                }
        }

    }

}
