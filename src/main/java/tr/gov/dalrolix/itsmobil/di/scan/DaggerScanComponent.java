/*
 * Builds the scan screen's object graph from a ScanModule and an AppComponent, then injects a
 * presenter into a ScanActivity. The use case and the view are each cached by DoubleCheck, but the
 * presenter is not: each inject builds a new ScanPresenter around the cached use case. The steps
 * run in a fixed order. The presenter is constructed with the use case, its view field is set, and
 * only then is it handed to the activity.
 */
package tr.gov.dalrolix.itsmobil.di.scan;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.domain.scan.ScanUsecase;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity_MembersInjector;
import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter_MembersInjector;
import tr.gov.dalrolix.itsmobil.ui.scan.ScanActivity;
import tr.gov.dalrolix.itsmobil.ui.scan.ScanContract;
import tr.gov.dalrolix.itsmobil.ui.scan.ScanPresenter;
import tr.gov.dalrolix.itsmobil.ui.scan.ScanPresenter_Factory;

public final class DaggerScanComponent implements ScanComponent {
  /**
   * Each get() asks the AppComponent again; the cached use-case provider reads it only once.
   */
  private Provider<ITSRepository> itsRepositoryProvider;

  private Provider<ScanUsecase> provideScanUsecaseProvider;

  private Provider<ScanContract.View> provideViewProvider;

  private DaggerScanComponent(ScanModule scanModuleParam, AppComponent appComponentParam) {

    initialize(scanModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new presenter on every call. For example, two inject calls on one component give two
   * presenters that share one use case and one view.
   */
  private ScanPresenter getScanPresenter() {
    return injectScanPresenter(ScanPresenter_Factory.newInstance(provideScanUsecaseProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ScanModule scanModuleParam, final AppComponent appComponentParam) {
    this.itsRepositoryProvider = new ItsRepositoryProvider(appComponentParam);
    this.provideScanUsecaseProvider = DoubleCheck.provider(ScanModule_ProvideScanUsecaseFactory.create(scanModuleParam, itsRepositoryProvider));
    // Gives the same view for every inject on this component, since the module returns its stored
    // field.
    this.provideViewProvider = DoubleCheck.provider(ScanModule_ProvideViewFactory.create(scanModuleParam));
  }

  @Override
  public void inject(ScanActivity activity) {
    injectScanActivity(activity);
  }

  private ScanPresenter injectScanPresenter(ScanPresenter instance) {
    // The view is set by field injection after construction, so the ScanPresenter constructor
    // cannot rely on it.
    BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
    return instance;
  }

  private ScanActivity injectScanActivity(ScanActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getScanPresenter());
    return instance;
  }

  private static class ItsRepositoryProvider implements Provider<ITSRepository> {
    private final AppComponent appComponent;

    ItsRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ITSRepository get() {
      return Preconditions.checkNotNull(appComponent.itsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private ScanModule scanModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder scanModule(ScanModule scanModuleParam) {
      this.scanModule = Preconditions.checkNotNull(scanModuleParam);
      return this;
    }

    public Builder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    public ScanComponent build() {
      // Throws IllegalStateException when either setter was skipped.
      Preconditions.checkBuilderRequirement(scanModule, ScanModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerScanComponent(scanModule, appComponent);
    }
  }
}
