/*
 * Hosts the barcode scanning screen: a camera scanner view, a draggable bottom sheet that lists
 * search history behind a dimming mask, and a beep that plays on demand. Scan results, permission
 * answers, clicks on history rows, the mask and the buttons, and bottom-sheet callbacks all go to
 * mPresenter. The presenter calls back through the ScanContract.View methods to start, stop or
 * resume the camera, show or hide the permission layout, fill the history list and open other
 * screens. setUpUi must run before those callbacks, because they use the adapter, the bottom-sheet
 * behavior and the media player that it creates.
 */
package tr.gov.dalrolix.itsmobil.ui.scan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.zxing.Result;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;
import tr.gov.dalrolix.itsmobil.di.scan.DaggerScanComponent;
import tr.gov.dalrolix.itsmobil.di.scan.ScanModule;
import tr.gov.dalrolix.itsmobil.ui.about.AboutActivity;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity;
import tr.gov.dalrolix.itsmobil.ui.common.decoration.DividerItemDecoration;
import tr.gov.dalrolix.itsmobil.ui.fetch.FetchActivity;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.PharmacyActivity;
import tr.gov.dalrolix.itsmobil.ui.search.SearchActivity;
import tr.gov.dalrolix.itsmobil.util.WindowUtils;

/**
 * Receives decoded barcodes as the scanner's ResultHandler and taps on history rows as the
 * adapter's Callback; both are passed straight to mPresenter.
 */
public class ScanActivity extends BaseActivity<ScanPresenter>
        implements ScanContract.View, ZXingScannerView.ResultHandler, SearchHistoryAdapter.Callback {

    private static final String cameraPermission = Manifest.permission.CAMERA;

    @BindView(R.id.coordinator_layout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.scanner_view) ScannerView scannerView;
    @BindView(R.id.linear_layout_camera_permission) LinearLayout linearLayoutCameraPermission;
    @BindView(R.id.view_mask) View viewMask;
    @BindView(R.id.relative_layout_bottom_sheet) RelativeLayout relativeLayoutBottomSheet;
    @BindView(R.id.card_view_search_history) CardView cardViewSearchHistory;
    @BindView(R.id.recycler_view_search_history) RecyclerView recyclerViewSearchHistory;
    @BindView(R.id.text_view_search_history) TextView textViewSearchHistory;
    @BindView(R.id.button_clear_all) Button buttonClearAll;
    @BindView(R.id.text_view_empty_search_history) TextView textViewEmptySearchHistory;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Created in setUpBottomSheet; onBackPressed and collapseSearchHistory read it, so setUpUi
     * must have run before either one is called.
     */
    private BottomSheetBehavior<RelativeLayout> mBottomSheetBehavior;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * Created once in setUpMediaPlayer and reused for every beep; onDestroy stops and releases it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Built lazily by checkCameraPermission; requestCameraPermission uses it without creating it,
     * so the check must come first.
     */
    private RxPermissions mRxPermissions;


    public static Intent newIntent(final Context context) {
        return new Intent(context, ScanActivity.class);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_scan;
    }

    /**
     * Builds the scan component from the application-wide component and a ScanModule given this
     * activity, then injects into this activity.
     */
    @Override
    protected void resolveDaggerDependency() {
        DaggerScanComponent.builder()
                .appComponent(getAppComponent())
                .scanModule(new ScanModule(this)).build().inject(this);
    }

    @Override
    protected void setUpUi() {
        // Each step builds one part of the screen once; presenter callbacks such as
        // loadSearchHistory, collapseSearchHistory and playBeepSound rely on the adapter,
        // bottom-sheet behavior and player created here.
        setUpToolbar();
        setUpScannerView();
        setUpSearchHistory();
        setUpBottomSheet();
        setUpMediaPlayer();
        setUpLocale();
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);

        // set title & navigation
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle("Karekod Tara");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in setUpToolbar arrives as android.R.id.home and closes this
        // screen; other items go to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses a fully expanded sheet; in any other state, including while it is
        // dragging or settling, back leaves the activity.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Stopping and then releasing frees the player; the catch also absorbs a null player from
        // a failed MediaPlayer.create or a stop in an invalid state, so super.onDestroy still
        // runs.
        try {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }


    private void setUpLocale() {
        PreferencesHelper preferencesHelper = new PreferencesHelper(getApplicationContext());
        Configuration configuration = getResources().getConfiguration();
        // Only the stored value "ar" switches the layout direction to that of the Arabic locale
        // (right to left); any other value uses English's left-to-right direction.
        // setLayoutDirection exists from API 17, so older devices just reapply the unchanged
        // configuration.
        if (preferencesHelper.getLocale().equals("ar")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLayoutDirection(new Locale("ar"));
            }
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLayoutDirection(Locale.ENGLISH);
            }
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        }
    }


    private void setUpScannerView() {
        // Registers this activity to receive decoded results in handleResult;
        // updateScannerView(false) later clears it and resumeCameraPreview(this) hands it back.
        scannerView.setResultHandler(this);
    }

    private void setUpSearchHistory() {
        mSearchHistoryAdapter = new SearchHistoryAdapter(this);

        recyclerViewSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        // Turning off motion-event splitting keeps a second finger from starting a touch on
        // another row, so two history items cannot be tapped at once.
        recyclerViewSearchHistory.setMotionEventSplittingEnabled(false);
        recyclerViewSearchHistory.addItemDecoration(new DividerItemDecoration(this, Color.parseColor("#B3B3B3"), false, false));
        recyclerViewSearchHistory.setAdapter(mSearchHistoryAdapter);
    }

    private void setUpBottomSheet() {
        mBottomSheetBehavior = BottomSheetBehavior.from(relativeLayoutBottomSheet);
        // Every state change and slide offset is forwarded to the presenter; the activity keeps no
        // sheet state of its own beyond the behavior.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                mPresenter.onBottomSheetStateChanged(newState);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                mPresenter.onBottomSheetSlide(slideOffset);
            }
        });

        // From API 21 the card sits below the status bar. Its top margin becomes the status-bar
        // height and the peek height grows by the same amount, offsetting the margin: for example,
        // a 56px peek with a 24px status bar becomes 80px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = WindowUtils.getStatusBarHeight(this);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardViewSearchHistory.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            cardViewSearchHistory.setLayoutParams(layoutParams);

            mBottomSheetBehavior.setPeekHeight(mBottomSheetBehavior.getPeekHeight() + statusBarHeight);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation is given as 5dp converted to pixels, which is 10px at density 2.0; before
            // API 21 both elevation and max elevation are zeroed, so the card draws no shadow.
            cardViewSearchHistory.setCardElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        } else {
            cardViewSearchHistory.setCardElevation(0);
            cardViewSearchHistory.setMaxCardElevation(0);
        }
    }

    private void setUpMediaPlayer() {
        mMediaPlayer = MediaPlayer.create(this, R.raw.beep);
    }

    @Override
    public void checkCameraPermission() {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }

        // Only reports the current grant state to the presenter and never prompts; prompting
        // happens in requestCameraPermission.
        if (mRxPermissions.isGranted(cameraPermission)) {
            mPresenter.onHasCameraPermission();
        } else {
            mPresenter.onHasNotCameraPermission();
        }
    }

    @Override
    public void loadSearchHistory(List<SearchHistoryItem> searchHistoryItems) {
        // An empty list hides the header, the clear-all button and the list and shows only the
        // empty message; the adapter is updated either way, so stale rows are dropped.
        if (searchHistoryItems.isEmpty()) {
            buttonClearAll.setVisibility(View.GONE);
            textViewSearchHistory.setVisibility(View.GONE);
            textViewEmptySearchHistory.setVisibility(View.VISIBLE);
            recyclerViewSearchHistory.setVisibility(View.GONE);
        } else {
            buttonClearAll.setVisibility(View.VISIBLE);
            textViewSearchHistory.setVisibility(View.VISIBLE);
            textViewEmptySearchHistory.setVisibility(View.GONE);
            recyclerViewSearchHistory.setVisibility(View.VISIBLE);
        }

        mSearchHistoryAdapter.updateSearchHistoryItems(searchHistoryItems);

    }

    @Override
    public void updateSearchHistory(List<SearchHistoryItem> searchHistoryItems) {
        // Applies the same visibility logic as the initial load, then forces a layout and redraw
        // pass on both the list and the bottom sheet so both are measured again with the new rows.
        loadSearchHistory(searchHistoryItems);

        recyclerViewSearchHistory.requestLayout();
        recyclerViewSearchHistory.invalidate();
        relativeLayoutBottomSheet.requestLayout();
        relativeLayoutBottomSheet.invalidate();
    }

    @Override
    public void showCameraPermissionLayout() {
        linearLayoutCameraPermission.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHowToGrantCameraPermission() {
        Toast.makeText(this, getString(R.string.camera_permission), Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideCameraPermissionLayout() {
        linearLayoutCameraPermission.setVisibility(View.GONE);
    }

    @Override
    public void requestCameraPermission() {
        // requestEach emits one Permission per requested name, here only the camera; each answer
        // leads to exactly one of three presenter calls.
        mRxPermissions.requestEach(cameraPermission).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    mPresenter.onCameraPermissionGranted();
                } else {
                    // Denied permission without ask never again
                    if (permission.shouldShowRequestPermissionRationale) {
                        mPresenter.onCameraPermissionRejected();
                    }
                    // Denied permission with ask never again
                    // Need to go to the settings
                    else {
                        mPresenter.onCameraPermissionRejectedWithNeverAsk();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    public void startBarcodeReader() {
        scannerView.startCamera();
    }

    @Override
    public void stopBarcodeReader() {
        scannerView.stopCamera();
    }

    @Override
    public void resumeBarcodeReader() {
        // Resumes the preview, handing this activity back as the result handler.
        scannerView.resumeCameraPreview(this);
    }

    @Override
    public void navigateToFetch(String barcode) {
        Log.d("BARCODE", barcode);
        startActivity(FetchActivity.newIntent(this, barcode));
    }

    @Override
    public void navigateToFetch(SearchHistoryItem searchHistoryItem) {
        startActivity(FetchActivity.newIntent(this, searchHistoryItem));
    }

    @Override
    public void navigateToSearch() {
        startActivity(SearchActivity.newIntent(this));
    }

    @Override
    public void navigateToAbout() {
        startActivity(AboutActivity.newIntent(this));
    }

    @Override
    public void navigateToDutyPharmacies() {
        // Both pharmacy routes pass null and differ only in the last argument: 1 here, 0 for near
        // pharmacies.
        startActivity(PharmacyActivity.newIntent(this, null, 1));
    }

    @Override
    public void navigateToNearPharmacies() {
        startActivity(PharmacyActivity.newIntent(this, null, 0));
    }

    @Override
    public void updateMaskAlpha(float alpha) {
        viewMask.setAlpha(alpha);

        // Visibility changes only when the alpha crosses zero, not on every slide frame. An alpha
        // of 0.3 makes the mask visible and clickable, an alpha of 0 hides it with GONE so it no
        // longer takes clicks, and a negative value changes only the alpha.
        if (alpha == 0f && viewMask.getVisibility() != View.GONE) {
            viewMask.setVisibility(View.GONE);
        } else if (alpha > 0f && viewMask.getVisibility() != View.VISIBLE) {
            viewMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateScannerView(boolean isResume) {
        // true resumes the preview with this activity as handler; false clears the handler without
        // stopping the camera, so this activity stops receiving results.
        if (isResume) {
            scannerView.resumeCameraPreview(this);
        } else {
            scannerView.setResultHandler(null);
        }
    }

    @Override
    public void showConfirmDialogForClearSearchHistory() {
        // Only the positive button reaches the presenter; cancel just closes the dialog and leaves
        // the history as it is.
        new MaterialDialog.Builder(this)
                .content(R.string.clear_history_confirm_question)
                .positiveText(R.string.dialog_button_clear)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        mPresenter.onUserConfirmClearSearchHistory();
                    }
                })
                .negativeText(R.string.dialog_button_cancel)
                .show();
    }

    @Override
    public void collapseSearchHistory() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void playBeepSound() {
        // IllegalStateException, thrown when the player is in a state that cannot start, is
        // printed and ignored so a failed beep does not interrupt scan handling.
        try {
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void handleResult(Result result) {
        // Surrounding whitespace is trimmed before the presenter sees the text, e.g. " ABC123\n"
        // becomes "ABC123".
        mPresenter.onBarcodeScanned(result.getText().trim());
    }

    @Override
    public void onClickSearchHistoryItem(SearchHistoryItem searchHistoryItem) {
        mPresenter.onClickSearchHistoryItem(searchHistoryItem);
    }

    /**
     * Clicks on the mask, the clear-all button and the allow-access button are wired in
     * ScanActivity_ViewBinding through debounced listeners and only forward to the presenter.
     */
    @OnClick(R.id.button_clear_all)
    public void onClickClearAll() {
        mPresenter.onClickClearAll();
    }

    @OnClick(R.id.button_allow_access)
    public void onClickAllowAccess() {
        mPresenter.onClickAllowAccess();
    }

    @OnClick(R.id.view_mask)
    public void onClickMask() {
        mPresenter.onClickMask();
    }

    /**
     * Changes the resources' locale, then starts a fresh ScanActivity and finishes this one, so
     * the screen is rebuilt with the new language's resources; the new instance runs setUpLocale
     * again.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(this, ScanActivity.class);
        startActivity(refresh);
        finish();
    }
}
