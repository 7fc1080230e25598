/*
 * Declares the contract between the splash screen and its presenter: View offers the checks,
 * dialogs and navigation that SplashPresenter drives, and Presenter adds nothing to IPresenter.
 */
package tr.gov.dalrolix.itsmobil.ui.splash;

import tr.gov.dalrolix.itsmobil.ui.common.base.IPresenter;
import tr.gov.dalrolix.itsmobil.ui.common.base.IView;

public class SplashContract {
    public interface  View extends IView{
        void controlTheFeatures();
        void internetConnectionErrorDialog();
        Boolean checkInternetConnection();
        void securityExceptionDialog();
        Boolean canExecuteCommand();
        void navigateToMain();
    }

    interface Presenter extends IPresenter{

    }
}
