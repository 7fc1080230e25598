/*
 * Adapts SearchModule.provideSearchUsecase to Dagger's Factory interface, reading the repository
 * from its provider on each get and passing it to the module.
 */
package tr.gov.dalrolix.itsmobil.di.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.domain.search.SearchUsecase;

public final class SearchModule_ProvideSearchUsecaseFactory implements Factory<SearchUsecase> {
  private final SearchModule module;

  private final Provider<ITSRepository> itsRepositoryProvider;

  public SearchModule_ProvideSearchUsecaseFactory(
      SearchModule module, Provider<ITSRepository> itsRepositoryProvider) {
    this.module = module;
    this.itsRepositoryProvider = itsRepositoryProvider;
  }

  @Override
  public SearchUsecase get() {
    // This factory caches nothing, so each get builds a new SearchUsecaseImpl;
    // DaggerSearchComponent wraps it in DoubleCheck to keep a single instance.
    return provideSearchUsecase(module, itsRepositoryProvider.get());
  }

  public static SearchModule_ProvideSearchUsecaseFactory create(
      SearchModule module, Provider<ITSRepository> itsRepositoryProvider) {
    return new SearchModule_ProvideSearchUsecaseFactory(module, itsRepositoryProvider);
  }

  public static SearchUsecase provideSearchUsecase(SearchModule instance, ITSRepository itsRepository) {
    // A null from the module method becomes a NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(instance.provideSearchUsecase(itsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
