/*
 * Adapts DetailModule.provideDetailPresenter to a Provider. get() takes the repository from its
 * provider and lets the module build a presenter with the stored view and drug. Each call makes a
 * new presenter and use case, and DaggerDetailComponent wraps the factory in DoubleCheck so one is
 * kept per component.
 */
package tr.gov.dalrolix.itsmobil.di.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.ui.detail.DetailPresenter;

public final class DetailModule_ProvideDetailPresenterFactory implements Factory<DetailPresenter> {
  private final DetailModule module;

  private final Provider<ITSRepository> itsRepositoryProvider;

  public DetailModule_ProvideDetailPresenterFactory(
      DetailModule module, Provider<ITSRepository> itsRepositoryProvider) {
    this.module = module;
    this.itsRepositoryProvider = itsRepositoryProvider;
  }

  @Override
  public DetailPresenter get() {
    return provideDetailPresenter(module, itsRepositoryProvider.get());
  }

  public static DetailModule_ProvideDetailPresenterFactory create(
      DetailModule module, Provider<ITSRepository> itsRepositoryProvider) {
    return new DetailModule_ProvideDetailPresenterFactory(module, itsRepositoryProvider);
  }

  public static DetailPresenter provideDetailPresenter(
      DetailModule instance, ITSRepository itsRepository) {
    // A null presenter from the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideDetailPresenter(itsRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
