/*
 * Sets the view field that DetailPresenter inherits from BasePresenter on an existing instance,
 * taking the value from a single provider. It only delegates to the base class's injector and adds
 * no fields of its own.
 */
package tr.gov.dalrolix.itsmobil.ui.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter_MembersInjector;

public final class DetailPresenter_MembersInjector implements MembersInjector<DetailPresenter> {
  private final Provider<DetailContract.View> mViewProvider;

  public DetailPresenter_MembersInjector(Provider<DetailContract.View> mViewProvider) {
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<DetailPresenter> create(
      Provider<DetailContract.View> mViewProvider) {
    return new DetailPresenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(DetailPresenter instance) {
    // Calls mViewProvider.get() on every injection, so an unscoped provider may give each instance
    // a different view.
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
  }
}
