/*
 * Adapts PharmacyModule.providePharmacyPresenter to a Provider: get() pulls a repository from the
 * given provider and passes it through the static helper, which forbids a null presenter.
 */
package tr.gov.dalrolix.itsmobil.di.pharmacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.PharmacyPresenter;

public final class PharmacyModule_ProvidePharmacyPresenterFactory
    implements Factory<PharmacyPresenter> {
  private final PharmacyModule module;

  private final Provider<ITSRepository> itsRepositoryProvider;

  public PharmacyModule_ProvidePharmacyPresenterFactory(
      PharmacyModule module, Provider<ITSRepository> itsRepositoryProvider) {
    this.module = module;
    this.itsRepositoryProvider = itsRepositoryProvider;
  }

  @Override
  public PharmacyPresenter get() {
    // Every get() fetches a repository and calls the module again, building a new LocationProvider
    // each time; DaggerPharmacyComponent wraps this factory in DoubleCheck so that happens once.
    return providePharmacyPresenter(module, itsRepositoryProvider.get());
  }

  public static PharmacyModule_ProvidePharmacyPresenterFactory create(
      PharmacyModule module, Provider<ITSRepository> itsRepositoryProvider) {
    return new PharmacyModule_ProvidePharmacyPresenterFactory(module, itsRepositoryProvider);
  }

  public static PharmacyPresenter providePharmacyPresenter(
      PharmacyModule instance, ITSRepository itsRepository) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providePharmacyPresenter(itsRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
