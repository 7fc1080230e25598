/*
 * Sets the view field of an already built about presenter. It takes a fresh value from the
 * provider on every injectMembers call and uses the same helper as the factory.
 */
package tr.gov.dalrolix.itsmobil.ui.about;

import dagger.MembersInjector;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter_MembersInjector;

public final class AboutPresenter_MembersInjector implements MembersInjector<AboutPresenter> {
  private final Provider<AboutContract.View> mViewProvider;

  public AboutPresenter_MembersInjector(Provider<AboutContract.View> mViewProvider) {
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<AboutPresenter> create(Provider<AboutContract.View> mViewProvider) {
    return new AboutPresenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(AboutPresenter instance) {
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
  }
}
