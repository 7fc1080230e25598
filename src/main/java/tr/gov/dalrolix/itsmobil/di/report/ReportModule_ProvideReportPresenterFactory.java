/*
 * Adapts ReportModule.provideReportPresenter to a Factory. On each call, get() pulls a repository
 * from its provider and passes it to the module. Every get() therefore yields a new presenter
 * unless a caching wrapper sits in front.
 */
package tr.gov.dalrolix.itsmobil.di.report;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.ui.report.ReportPresenter;

public final class ReportModule_ProvideReportPresenterFactory implements Factory<ReportPresenter> {
  private final ReportModule module;

  private final Provider<ITSRepository> itsRepositoryProvider;

  public ReportModule_ProvideReportPresenterFactory(ReportModule module,
      Provider<ITSRepository> itsRepositoryProvider) {
    this.module = module;
    this.itsRepositoryProvider = itsRepositoryProvider;
  }

  @Override
  public ReportPresenter get() {
    return provideReportPresenter(module, itsRepositoryProvider.get());
  }

  public static ReportModule_ProvideReportPresenterFactory create(ReportModule module,
      Provider<ITSRepository> itsRepositoryProvider) {
    return new ReportModule_ProvideReportPresenterFactory(module, itsRepositoryProvider);
  }

  public static ReportPresenter provideReportPresenter(ReportModule instance,
      ITSRepository itsRepository) {
    // A null presenter from the module becomes a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideReportPresenter(itsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
