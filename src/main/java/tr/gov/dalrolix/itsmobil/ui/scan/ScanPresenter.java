/*
 * Drives the scan screen: lifecycle calls, permission outcomes and view clicks come in, and it
 * answers by calling back into the view and the use case. Camera state lives in four flags:
 * mPermissionGranted, mCameraStopped, mCameraRunning and mBarcodeScanned. startOrResumeCamera and
 * stopCamera read these flags to choose between starting the reader fresh, resuming it after a
 * scan, or leaving it alone. Search history is loaded in onCreate, and onResume loads it again
 * only after an UpdateSearchHistoryEvent has set mUpdateSearchHistory.
 */
package tr.gov.dalrolix.itsmobil.ui.scan;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;
import tr.gov.dalrolix.itsmobil.domain.scan.ScanUsecase;
import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter;
import tr.gov.dalrolix.itsmobil.ui.common.event.UpdateSearchHistoryEvent;

public class ScanPresenter extends BasePresenter<ScanContract.View> implements ScanContract.Presenter {

    private ScanUsecase mScanUsecase;
    /**
     * Starts true so that the first start after permission calls startBarcodeReader.
     */
    private boolean mCameraStopped = true;

    private boolean mPermissionGranted;
    private boolean mCameraRunning;
    private boolean mBarcodeScanned;
    /**
     * Set by the event subscriber and cleared on the next onResume, so several events before a
     * resume cause a single reload.
     */
    private boolean mUpdateSearchHistory;

    @Inject
    public ScanPresenter(ScanUsecase scanUsecase) {
        this.mScanUsecase = scanUsecase;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getView().loadSearchHistory(mScanUsecase.getSearchHistoryItems());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is started only from the permission callbacks, never directly here.
        getView().checkCameraPermission();
        if (mUpdateSearchHistory) {
            getView().loadSearchHistory(mScanUsecase.getSearchHistoryItems());
            mUpdateSearchHistory = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // stopCamera does nothing while a scanned barcode is pending, so the reader stays paused
        // for resumeBarcodeReader when the screen returns.
        stopCamera();
    }

    @Override
    public void onHasCameraPermission() {
        mPermissionGranted = true;
        startOrResumeCamera();
    }

    @Override
    public void onHasNotCameraPermission() {
        mPermissionGranted = false;
        getView().showCameraPermissionLayout();
    }

    @Override
    public void onCameraPermissionGranted() {
        mPermissionGranted = true;
        startOrResumeCamera();
    }

    @Override
    public void onCameraPermissionRejected() {
        mPermissionGranted = false;
        getView().showCameraPermissionLayout();
    }

    @Override
    public void onCameraPermissionRejectedWithNeverAsk() {
        // mPermissionGranted is left as it was; only the instructions are shown.
        getView().showHowToGrantCameraPermission();
    }

    @Override
    public void onBarcodeScanned(String barcode) {
        getView().playBeepSound();
        getView().navigateToFetch(barcode);
        // Set after navigating so that the next startOrResumeCamera resumes the reader instead of
        // starting it, and stopCamera skips it in the meantime.
        mBarcodeScanned = true;
    }

    @Override
    public void onClickAllowAccess() {
        getView().requestCameraPermission();
    }

    @Override
    public void onClickMask() {
        getView().collapseSearchHistory();
    }

    @Override
    public void onClickAbout() {
        getView().navigateToAbout();
    }

    @Override
    public void onClickNobetciEczane() {
        getView().navigateToDutyPharmacies();
    }

    @Override
    public void onClickYakinimdakiEczane() {
        getView().navigateToNearPharmacies();
    }

    @Override
    public void onClickManuelSearch() {
        getView().navigateToSearch();
    }

    @Override
    public void onClickClearAll() {
        getView().showConfirmDialogForClearSearchHistory();
    }

    @Override
    public void onBottomSheetSlide(float slideOffset) {
        // Scales the mask, e.g. offset 1.0 gives alpha 0.7 and offset 0.5 gives 0.35.
        getView().updateMaskAlpha(slideOffset * 0.7f);
    }

    @Override
    public void onBottomSheetStateChanged(int newState) {
        // True only for STATE_COLLAPSED; every other state, including dragging or settling, passes
        // false.
        getView().updateScannerView(newState == BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onClickSearchHistoryItem(SearchHistoryItem item) {
        getView().navigateToFetch(item);

    }

    @Override
    public void onUserConfirmClearSearchHistory() {
        mScanUsecase.removeSearchHistoryItems();
        // Pushes an empty list directly instead of reading the cleared history back from the use
        // case.
        getView().updateSearchHistory(new ArrayList<>());
    }

    /**
     * Traces: on the first start, mCameraStopped is true, so the reader starts. After a scan,
     * mBarcodeScanned is true, so the reader resumes and the flag clears. After stopCamera ran,
     * the reader starts again. If none of these apply, the reader is already running and only the
     * layout is hidden.
     */
    private void startOrResumeCamera() {
        if (mPermissionGranted) {
            getView().hideCameraPermissionLayout();
            if (mBarcodeScanned) {
                mBarcodeScanned = false;
                getView().resumeBarcodeReader();
            } else if (mCameraStopped) {
                getView().startBarcodeReader();
                mCameraStopped = false;
            }
            mCameraRunning = true;
        }
    }

    /**
     * All three conditions must hold: without permission nothing was started, a pending scan must
     * stay paused, and an already stopped reader is not stopped twice.
     */
    private void stopCamera() {
        if (mPermissionGranted && !mBarcodeScanned && mCameraRunning) {
            getView().stopBarcodeReader();
            mCameraRunning = false;
            mCameraStopped = true;
        }
    }

    @Subscribe
    public void onUpdateSearchHistory(UpdateSearchHistoryEvent event) {
        // Only marks the history as stale; the reload waits for onResume so the view is visible
        // when it updates.
        this.mUpdateSearchHistory = true;
    }
}
