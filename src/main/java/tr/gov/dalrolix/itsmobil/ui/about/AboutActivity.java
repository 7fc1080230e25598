package tr.gov.dalrolix.itsmobil.ui.about;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.di.about.AboutModule;
import tr.gov.dalrolix.itsmobil.di.about.DaggerAboutComponent;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity;
import tr.gov.dalrolix.itsmobil.ui.splash.SplashActivity;

public class AboutActivity extends BaseActivity<AboutPresenter> implements AboutContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.relative_layout_about)
    RelativeLayout relativeLayoutAbout;

    @BindView(R.id.image_view_app_logo)
    ImageView imageViewAppLogo;

    @BindView(R.id.text_view_app_version_and_copyright)
    TextView textViewAppVersionAndCopyright;

    String inputtedPassword = "";
    /**
     * Counts logo taps since the last dialog was dismissed. Only the exact value 5 opens the
     * password dialog, so taps 6, 7 and so on while a dialog is up do nothing.
     */
    int clickCount = 0;

    PreferencesHelper preferencesHelper;

    public static Intent newIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The web view is looked up after super.onCreate returns, because findViewById gives null
        // until the content view is set. JavaScript is enabled for the loaded page.
        WebView myWebView = (WebView) findViewById(R.id.webViewInfo);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new MyWebViewClient());
        myWebView.loadUrl("https://www.its.gov.tr/its/mobil_hakkinda");
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void resolveDaggerDependency() {
        // AboutModule receives this activity, which implements AboutContract.View. inject then
        // fills this activity's injected fields.
        DaggerAboutComponent.builder().appComponent(getAppComponent())
                .aboutModule(new AboutModule(this)).build().inject(this);
    }

    @Override
    protected void setUpUi() {
        // The helper is created before the logo listener is set, so it already exists by the time
        // any tap can reach the mode dialogs.
        preferencesHelper = new PreferencesHelper(getApplicationContext());
        setUpToolbar();
        setUpAppVersionAndCopyright();

        // Five taps on the logo open the password prompt for switching modes.
        imageViewAppLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickCount++;
                if(clickCount == 5){
                    showProductModePasswordDialog();
                }

            }
        });
    }

    /**
     * The input callback compares the typed text with a fixed string. On a match it closes this
     * dialog, which resets clickCount, and opens the mode dialog with the stored mode. On a
     * mismatch it only shows a toast. Empty input is not accepted, and the dialog ignores back
     * presses and outside taps, so it closes only through its buttons.
     */
    private void showProductModePasswordDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .input(getResources().getString(R.string.password), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (input.toString().equals("YOUR_PASSWORD")) {
                            dialog.dismiss();
                            showProductModeDialog(preferencesHelper.getProductMode());
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .positiveText(R.string.dialog_button_ok)
                .positiveColor(getResources().getColor(R.color.color_mode))
                .negativeColor(getResources().getColor(R.color.color_mode_cancel))
                .negativeText(R.string.dialog_button_cancel)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        clickCount = 0;
                    }
                })
                .show();
    }

    /**
     * Offers the opposite of the current mode. With productMode true, the title says "production",
     * the positive button carries the test-mode label, and a press stores false. With productMode
     * false it is the reverse.
     */
    private void showProductModeDialog(final boolean productMode) {

        String productModeText = productMode ? "production" : "test";
        String dialogContent = String.format(
                getResources().getString(R.string.dialog_product_mode_content),
                productModeText);

        int positiveButtonText = productMode ? R.string.dialog_test_mode : R.string.dialog_production_mode;

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(dialogContent)
                .positiveText(positiveButtonText)
                .positiveColor(getResources().getColor(R.color.color_mode))
                .negativeColor(getResources().getColor(R.color.color_mode_cancel))
                .negativeText(R.string.dialog_button_cancel)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        clickCount = 0;
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // setProductMode reports whether the write succeeded. Only on success is
                        // changeMode called, so a failed write restarts nothing.
                        if (preferencesHelper.setProductMode(!productMode)) {
                            dialog.dismiss();
                            changeMode();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Starts the splash screen and then ends this process, so no in-memory state from the old mode
     * is kept.
     */
    private void changeMode() {
        startActivity(new Intent(AboutActivity.this, SplashActivity.class));
        Process.killProcess(Process.myPid());
        finish();
    }

    private void setUpToolbar() {

        setSupportActionBar(toolbar);

        ActionBar myActionBar = getSupportActionBar();

        // getSupportActionBar can return null, so the title and close icon are set only when a bar
        // exists.
        if (myActionBar != null) {
            myActionBar.setTitle(getString(R.string.toolbar_title_about));
            myActionBar.setDisplayHomeAsUpEnabled(true);
            myActionBar.setDisplayShowHomeEnabled(true);
            myActionBar.setHomeAsUpIndicator(R.drawable.ic_close);
        }

        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_about_status_bar));
        }
    }

    private void setUpAppVersionAndCopyright() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        textViewAppVersionAndCopyright.setText(String.format("V %s %s " + year, "1.0.4", getString(R.string.copyright)));
    }

    @Override
    public void navigateToVendorsPlayStorePage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=T.C.+Sağlık+Bakanlığı")));
    }

    /**
     * The tap goes to the presenter, which calls navigateToVendorsPlayStorePage back on this view.
     */
    @OnClick(R.id.button_discover_other_apps)
    public void onClickDiscoverOtherApps() {
        mPresenter.onClickDiscoverOtherApps();
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the web view load every tapped link itself instead of handing
            // it to another app.
            return false;
        }
    }
}
