/*
 * Builds the object graph for a PharmacyActivity: the Builder takes a PharmacyModule and an
 * AppComponent, initialize links an app-level repository provider to a cached presenter provider,
 * and inject passes that presenter to the activity.
 */
package tr.gov.dalrolix.itsmobil.di.pharmacy;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity_MembersInjector;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.PharmacyActivity;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.PharmacyPresenter;

public final class DaggerPharmacyComponent implements PharmacyComponent {
  /**
   * Each get() calls AppComponent.itsRepository() afresh; a null result throws rather than
   * reaching the use case.
   */
  private Provider<ITSRepository> itsRepositoryProvider;

  private Provider<PharmacyPresenter> providePharmacyPresenterProvider;

  private DaggerPharmacyComponent(PharmacyModule pharmacyModuleParam, AppComponent appComponentParam) {

    initialize(pharmacyModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
          final PharmacyModule pharmacyModuleParam, final AppComponent appComponentParam) {
    this.itsRepositoryProvider = new AppComponentItsRepositoryProvider(appComponentParam);
    // Wrapping in DoubleCheck means the module's providePharmacyPresenter, and so its
    // LocationProvider and use case, is built once per component; later inject calls reuse that
    // presenter.
    this.providePharmacyPresenterProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidePharmacyPresenterFactory.create(
                pharmacyModuleParam, itsRepositoryProvider));
  }

  @Override
  public void inject(PharmacyActivity activity) {
    injectPharmacyActivity(activity);
  }

  private PharmacyActivity injectPharmacyActivity(PharmacyActivity instance) {
    // Sets the field declared on BaseActivity; the first get() here triggers the repository lookup
    // and presenter creation.
    BaseActivity_MembersInjector.injectMPresenter(
        instance, providePharmacyPresenterProvider.get());
    return instance;
  }

  private static class AppComponentItsRepositoryProvider implements Provider<ITSRepository> {
    private final AppComponent appComponent;

    AppComponentItsRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ITSRepository get() {
      return Preconditions.checkNotNull(
          appComponent.itsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private PharmacyModule pharmacyModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder pharmacyModule(PharmacyModule pharmacyModule) {
      this.pharmacyModule = Preconditions.checkNotNull(pharmacyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both setters must have run with non-null arguments, since the setters reject null outright
     * and build throws via checkBuilderRequirement when one was never called.
     */
    public PharmacyComponent build() {
      Preconditions.checkBuilderRequirement(pharmacyModule, PharmacyModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerPharmacyComponent(pharmacyModule, appComponent);
    }
  }
}
