/*
 * Keeps no state of its own; a discover tap is passed straight back to the view, which opens the
 * store page.
 */
package tr.gov.dalrolix.itsmobil.ui.about;

import javax.inject.Inject;

import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter;

public class AboutPresenter extends BasePresenter<AboutContract.View> implements AboutContract.Presenter {

    @Inject
    public AboutPresenter() {
    }

    @Override
    public void onClickDiscoverOtherApps() {
        getView().navigateToVendorsPlayStorePage();
    }
}
