/*
 * Pairs the about view, which can open the store page, with a presenter that handles the discover
 * tap.
 */
package tr.gov.dalrolix.itsmobil.ui.about;

import tr.gov.dalrolix.itsmobil.ui.common.base.IPresenter;
import tr.gov.dalrolix.itsmobil.ui.common.base.IView;

public class AboutContract {

    public interface View extends IView {
        void navigateToVendorsPlayStorePage();
    }

    interface Presenter extends IPresenter {
        void onClickDiscoverOtherApps();
    }
}
