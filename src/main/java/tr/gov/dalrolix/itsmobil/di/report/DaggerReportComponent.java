/*
 * Builds the report screen's object graph. A Builder collects a ReportModule and an AppComponent,
 * and build() checks that both were set. initialize then connects a repository provider that reads
 * from the AppComponent to a cached presenter provider. inject hands that presenter to a
 * ReportActivity. The presenter is created lazily on the first inject and reused for every later
 * inject on the same component.
 */
package tr.gov.dalrolix.itsmobil.di.report;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity_MembersInjector;
import tr.gov.dalrolix.itsmobil.ui.report.ReportActivity;
import tr.gov.dalrolix.itsmobil.ui.report.ReportPresenter;

public final class DaggerReportComponent implements ReportComponent {
  private Provider<ITSRepository> itsRepositoryProvider;

  /**
   * Wrapped in DoubleCheck, so the module method runs at most once per component and every later
   * get() returns the same presenter.
   */
  private Provider<ReportPresenter> provideReportPresenterProvider;

  private DaggerReportComponent(ReportModule reportModuleParam, AppComponent appComponentParam) {

    initialize(reportModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ReportModule reportModuleParam, final AppComponent appComponentParam) {
    // The repository is not cached here, and each get() asks the AppComponent again, but it is
    // read only when the presenter is first built.
    this.itsRepositoryProvider = new ItsRepositoryProvider(appComponentParam);
    this.provideReportPresenterProvider = DoubleCheck.provider(ReportModule_ProvideReportPresenterFactory.create(reportModuleParam, itsRepositoryProvider));
  }

  @Override
  public void inject(ReportActivity activity) {
    injectReportActivity(activity);
  }

  private ReportActivity injectReportActivity(ReportActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, provideReportPresenterProvider.get());
    return instance;
  }

  private static class ItsRepositoryProvider implements Provider<ITSRepository> {
    private final AppComponent appComponent;

    ItsRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ITSRepository get() {
      // Throws NullPointerException with this message if the AppComponent returns null.
      return Preconditions.checkNotNull(appComponent.itsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private ReportModule reportModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder reportModule(ReportModule reportModuleParam) {
      this.reportModule = Preconditions.checkNotNull(reportModuleParam);
      return this;
    }

    public Builder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    public ReportComponent build() {
      // Each check throws IllegalStateException if its setter was never called; the setters
      // themselves already reject null.
      Preconditions.checkBuilderRequirement(reportModule, ReportModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerReportComponent(reportModule, appComponent);
    }
  }
}
