/*
 * Builds ScanPresenter instances for Dagger. get constructs a presenter through newInstance with a
 * use case taken from its provider, then sets the view field through
 * BasePresenter_MembersInjector. Each get call asks both providers again and returns a new
 * presenter.
 */
package tr.gov.dalrolix.itsmobil.ui.scan;

import dagger.internal.Factory;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.domain.scan.ScanUsecase;
import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter_MembersInjector;

public final class ScanPresenter_Factory implements Factory<ScanPresenter> {
  private final Provider<ScanUsecase> scanUsecaseProvider;

  private final Provider<ScanContract.View> mViewProvider;

  public ScanPresenter_Factory(Provider<ScanUsecase> scanUsecaseProvider,
      Provider<ScanContract.View> mViewProvider) {
    this.scanUsecaseProvider = scanUsecaseProvider;
    this.mViewProvider = mViewProvider;
  }

  @Override
  public ScanPresenter get() {
    ScanPresenter instance = newInstance(scanUsecaseProvider.get());
    // Field injection comes after construction, so the view is not yet set while the ScanPresenter
    // constructor runs.
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static ScanPresenter_Factory create(Provider<ScanUsecase> scanUsecaseProvider,
      Provider<ScanContract.View> mViewProvider) {
    return new ScanPresenter_Factory(scanUsecaseProvider, mViewProvider);
  }

  public static ScanPresenter newInstance(ScanUsecase scanUsecase) {
    return new ScanPresenter(scanUsecase);
  }
}
