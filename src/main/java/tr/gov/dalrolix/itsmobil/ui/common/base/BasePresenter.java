package tr.gov.dalrolix.itsmobil.ui.common.base;

import android.content.Intent;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

import tr.gov.dalrolix.itsmobil.util.EventBusUtils;

/**
 * Holds the view and the screen's requests. A presenter with @Subscribe methods is on the event
 * bus from onCreate to onDestroy, so it also hears events posted while another screen is on top.
 */
public abstract class BasePresenter<V extends IView> implements IPresenter {

    @Inject
    V mView;

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BasePresenter() {
    }

    public BasePresenter(V view) {
        this.mView = view;
    }

    public V getView() {
        return mView;
    }

    public CompositeDisposable getDisposables() {
        return mDisposables;
    }

    @Override
    public void onCreate() {
        EventBusUtils.register(this);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        mDisposables.dispose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClickRetryInDialog() {
    }

    @Override
    public void onClickCancelInDialog() {
    }

    @Override
    public void onCancelDialog() {
    }
}
