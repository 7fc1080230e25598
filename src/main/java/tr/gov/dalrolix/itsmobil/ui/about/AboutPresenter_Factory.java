/*
 * Supplies the about presenter for dependency injection. Each get call builds a new instance and
 * sets its view from the provider before returning it.
 */
package tr.gov.dalrolix.itsmobil.ui.about;

import dagger.internal.Factory;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter_MembersInjector;

public final class AboutPresenter_Factory implements Factory<AboutPresenter> {
  private final Provider<AboutContract.View> mViewProvider;

  public AboutPresenter_Factory(Provider<AboutContract.View> mViewProvider) {
    this.mViewProvider = mViewProvider;
  }

  @Override
  public AboutPresenter get() {
    AboutPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static AboutPresenter_Factory create(Provider<AboutContract.View> mViewProvider) {
    return new AboutPresenter_Factory(mViewProvider);
  }

  /**
   * newInstance leaves the view unset, so a caller that uses it instead of get must inject the
   * view itself.
   */
  public static AboutPresenter newInstance() {
    return new AboutPresenter();
  }
}
