/*
 * Adapts FetchModule.provideFetchPresenter to a Provider: get() first fetches a repository from
 * the supplied provider, then calls the module through the static helper, which refuses a null
 * presenter.
 */
package tr.gov.dalrolix.itsmobil.di.fetch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.ui.fetch.FetchPresenter;

public final class FetchModule_ProvideFetchPresenterFactory implements Factory<FetchPresenter> {
  private final FetchModule module;

  private final Provider<ITSRepository> itsRepositoryProvider;

  public FetchModule_ProvideFetchPresenterFactory(
      FetchModule module, Provider<ITSRepository> itsRepositoryProvider) {
    this.module = module;
    this.itsRepositoryProvider = itsRepositoryProvider;
  }

  @Override
  public FetchPresenter get() {
    // Every get() fetches a fresh repository and calls the module again; DaggerFetchComponent
    // wraps this factory in DoubleCheck to avoid repeats.
    return provideFetchPresenter(module, itsRepositoryProvider.get());
  }

  public static FetchModule_ProvideFetchPresenterFactory create(
      FetchModule module, Provider<ITSRepository> itsRepositoryProvider) {
    return new FetchModule_ProvideFetchPresenterFactory(module, itsRepositoryProvider);
  }

  public static FetchPresenter provideFetchPresenter(
      FetchModule instance, ITSRepository itsRepository) {
    // A module returning null throws NullPointerException here with this message, so callers of
    // get() never see null.
    return Preconditions.checkNotNull(
        instance.provideFetchPresenter(itsRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
