/*
 * Sets the view on an already built ScanPresenter by delegating to BasePresenter_MembersInjector.
 * It takes a value from the provider on each injectMembers call; ScanPresenter itself declares no
 * injected fields, so the inherited view is the only one set.
 */
package tr.gov.dalrolix.itsmobil.ui.scan;

import dagger.MembersInjector;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter_MembersInjector;

public final class ScanPresenter_MembersInjector
    implements MembersInjector<ScanPresenter> {
  private final Provider<ScanContract.View> mViewProvider;

  public ScanPresenter_MembersInjector(Provider<ScanContract.View> mViewProvider) {
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<ScanPresenter> create(
      Provider<ScanContract.View> mViewProvider) {
    return new ScanPresenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(ScanPresenter instance) {
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
  }
}
