/*
 * Runs the lifecycle that every screen shares. onCreate binds the layout and calls the subclass's
 * resolveDaggerDependency, which is expected to inject mPresenter, then sets up the UI and starts
 * the presenter. Later lifecycle calls and activity results reach the presenter only when it
 * exists. The IView dialogs are also implemented here: at most one progress dialog, held in
 * mProgressDialog, and error dialogs whose buttons and cancelling report back to the presenter.
 */
package tr.gov.dalrolix.itsmobil.ui.common.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import javax.inject.Inject;

import tr.gov.dalrolix.itsmobil.ITSApp;
import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;

/**
 * Sets the layout and binds its views, lets the screen build its Dagger component, then hands the
 * lifecycle to the presenter. A screen that finishes while resolving its dependencies has no
 * presenter.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IView {

    /**
     * Set by the subclass's injection in resolveDaggerDependency. It stays null when the screen
     * finishes instead, which is why each forwarding call checks it.
     */
    @Inject
    protected P mPresenter;

    /**
     * Stays null when layoutResId returned 0, since nothing was bound.
     */
    private Unbinder mUnbinder;
    /**
     * The progress dialog now showing, or null.
     */
    private MaterialDialog mProgressDialog;

    /**
     * The layout to set, or 0 for a screen without one.
     */
    protected abstract int layoutResId();

    protected abstract void resolveDaggerDependency();

    protected abstract void setUpUi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutResId() != 0) {
            setContentView(layoutResId());
            mUnbinder = ButterKnife.bind(this);
        }
        // Injection runs after binding and before setUpUi, so setUpUi and the presenter's onCreate
        // both run with a presenter present.
        resolveDaggerDependency();
        // A missing presenter means the screen left during injection, so setUpUi and the
        // presenter's onCreate are skipped as well.
        if (mPresenter == null) {
            return;
        }
        setUpUi();
        mPresenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) mPresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) mPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, so it does not outlive its
        // activity.
        hideProgressDialog();
        if (mPresenter != null) mPresenter.onDestroy();
        // Views are unbound only after the presenter's onDestroy, so they still exist while it
        // shuts down.
        if (mUnbinder != null) mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    protected AppComponent getAppComponent() {
        return ((ITSApp) getApplication()).getAppComponent();
    }

    @Override
    public void showProgressDialog() {
        // Dismissing any earlier dialog first means repeated calls never stack two progress
        // dialogs.
        hideProgressDialog();
        mProgressDialog = new MaterialDialog.Builder(this)
                .content(R.string.progress_dialog_content)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void showRequestErrorDialog() {
        // Retry and Cancel go to separate presenter callbacks. Back or a tap outside goes to
        // onCancelDialog through errorDialog.
        errorDialog(R.string.request_error_dialog_content)
                .positiveText(R.string.dialog_button_retry)
                .negativeText(R.string.dialog_button_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        mPresenter.onClickRetryInDialog();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        mPresenter.onClickCancelInDialog();
                    }
                })
                .show();
    }

    @Override
    public void showDatamatrixErrorDialog() {
        errorDialog(R.string.datamatrix_error_dialog_content)
                .positiveText(R.string.dialog_button_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // OK reports as a cancel click, so the presenter treats it like Cancel in
                        // the request error dialog.
                        mPresenter.onClickCancelInDialog();
                    }
                })
                .show();
    }

    /**
     * An error dialog whose cancelling (back or a tap outside) goes to the presenter.
     */
    private MaterialDialog.Builder errorDialog(int content) {
        // Returns a builder that has not been shown yet. Callers add their buttons and then call
        // show.
        return new MaterialDialog.Builder(this)
                .content(content)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mPresenter.onCancelDialog();
                    }
                });
    }
}
