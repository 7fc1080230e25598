/*
 * Builds the object graph for a FetchActivity: the Builder collects a FetchModule and an
 * AppComponent, initialize chains a repository provider into a cached presenter provider, and
 * inject hands that presenter to the activity.
 */
package tr.gov.dalrolix.itsmobil.di.fetch;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity_MembersInjector;
import tr.gov.dalrolix.itsmobil.ui.fetch.FetchActivity;
import tr.gov.dalrolix.itsmobil.ui.fetch.FetchPresenter;

public final class DaggerFetchComponent implements FetchComponent {
  /**
   * Not cached: each get() asks the AppComponent again and rejects a null result.
   */
  private Provider<ITSRepository> itsRepositoryProvider;

  private Provider<FetchPresenter> provideFetchPresenterProvider;

  private DaggerFetchComponent(FetchModule fetchModuleParam, AppComponent appComponentParam) {

    initialize(fetchModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FetchModule fetchModuleParam, final AppComponent appComponentParam) {
    this.itsRepositoryProvider = new AppComponentItsRepositoryProvider(appComponentParam);
    // DoubleCheck keeps the first presenter, so repeated inject calls on one component share a
    // single presenter and use case; a new component builds a new one.
    this.provideFetchPresenterProvider =
        DoubleCheck.provider(
            FetchModule_ProvideFetchPresenterFactory.create(
                fetchModuleParam, itsRepositoryProvider));
  }

  @Override
  public void inject(FetchActivity activity) {
    injectFetchActivity(activity);
  }

  private FetchActivity injectFetchActivity(FetchActivity instance) {
    // Stores into the presenter field declared on BaseActivity; the first call here is what
    // triggers the repository lookup and creates the presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, provideFetchPresenterProvider.get());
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
    private FetchModule fetchModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder fetchModule(FetchModule fetchModule) {
      this.fetchModule = Preconditions.checkNotNull(fetchModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * A setter that was never called leaves its field null, and checkBuilderRequirement then makes
     * build throw, naming the missing class.
     */
    public FetchComponent build() {
      Preconditions.checkBuilderRequirement(fetchModule, FetchModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFetchComponent(fetchModule, appComponent);
    }
  }
}
