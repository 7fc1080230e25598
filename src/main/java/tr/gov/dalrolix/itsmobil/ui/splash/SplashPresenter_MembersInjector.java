/*
 * Injects the view into a SplashPresenter that was constructed elsewhere; the only field it sets
 * is BasePresenter's view.
 */
package tr.gov.dalrolix.itsmobil.ui.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter_MembersInjector;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  private final Provider<SplashContract.View> mViewProvider;

  public SplashPresenter_MembersInjector(Provider<SplashContract.View> mViewProvider) {
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<SplashPresenter> create(
      Provider<SplashContract.View> mViewProvider) {
    return new SplashPresenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    // The provider is asked again on every call, so whether the same view instance is reused
    // depends on that provider.
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
  }
}
