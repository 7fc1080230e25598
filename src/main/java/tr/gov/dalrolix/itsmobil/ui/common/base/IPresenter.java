package tr.gov.dalrolix.itsmobil.ui.common.base;

import android.content.Intent;

/**
 * The screen's lifecycle as BaseActivity forwards it, and the error dialog's callbacks.
 */
public interface IPresenter {
    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onClickRetryInDialog();

    void onClickCancelInDialog();

    void onCancelDialog();
}
