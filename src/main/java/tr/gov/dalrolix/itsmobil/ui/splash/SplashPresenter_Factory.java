/*
 * Lets Dagger create SplashPresenter through its no-argument constructor, then set the view from
 * the provider through BasePresenter_MembersInjector.
 */
package tr.gov.dalrolix.itsmobil.ui.splash;

import dagger.internal.Factory;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter_MembersInjector;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<SplashContract.View> mViewProvider;

  public SplashPresenter_Factory(Provider<SplashContract.View> mViewProvider) {
    this.mViewProvider = mViewProvider;
  }

  @Override
  public SplashPresenter get() {
    // newInstance only constructs the object; get adds the view injection on top.
    SplashPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static SplashPresenter_Factory create(Provider<SplashContract.View> mViewProvider) {
    return new SplashPresenter_Factory(mViewProvider);
  }

  public static SplashPresenter newInstance() {
    return new SplashPresenter();
  }
}
