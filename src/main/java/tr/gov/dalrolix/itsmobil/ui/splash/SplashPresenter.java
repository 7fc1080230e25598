/*
 * Picks the splash path when the presenter is created, calling the view's checks in a fixed order.
 */
package tr.gov.dalrolix.itsmobil.ui.splash;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {

    @Inject
    public SplashPresenter() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Connectivity is checked first, so the root check runs only when online; a device that
        // can run "su" gets the security dialog and never reaches the main screen.
        if (!getView().checkInternetConnection())
            getView().internetConnectionErrorDialog();
        else if (getView().canExecuteCommand())
            getView().securityExceptionDialog();
        else {
            getView().controlTheFeatures();

            // Navigation follows a fixed two-second delay whether or not the flag fetch has
            // finished; the subscription is kept in the presenter's disposables.
            getDisposables().add(Single.just(1).delay(2, TimeUnit.SECONDS).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer result) throws Exception {
                    getView().navigateToMain();
                }
            }));
        }
    }
}
