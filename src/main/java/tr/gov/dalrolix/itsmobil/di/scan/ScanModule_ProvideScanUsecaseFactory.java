/*
 * Adapts ScanModule.provideScanUsecase to a Factory. Each get() fetches a repository from its
 * provider and asks the module for a new use case. Caching therefore depends on a wrapper such as
 * DoubleCheck around this factory.
 */
package tr.gov.dalrolix.itsmobil.di.scan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.domain.scan.ScanUsecase;

public final class ScanModule_ProvideScanUsecaseFactory implements Factory<ScanUsecase> {
  private final ScanModule module;

  private final Provider<ITSRepository> itsRepositoryProvider;

  public ScanModule_ProvideScanUsecaseFactory(ScanModule module,
      Provider<ITSRepository> itsRepositoryProvider) {
    this.module = module;
    this.itsRepositoryProvider = itsRepositoryProvider;
  }

  @Override
  public ScanUsecase get() {
    return provideScanUsecase(module, itsRepositoryProvider.get());
  }

  public static ScanModule_ProvideScanUsecaseFactory create(ScanModule module,
      Provider<ITSRepository> itsRepositoryProvider) {
    return new ScanModule_ProvideScanUsecaseFactory(module, itsRepositoryProvider);
  }

  public static ScanUsecase provideScanUsecase(ScanModule instance, ITSRepository itsRepository) {
    // Turns a null result from the module into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideScanUsecase(itsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
