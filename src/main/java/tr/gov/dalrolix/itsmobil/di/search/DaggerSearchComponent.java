/*
 * Builds the object graph for the search screen. A builder collects a SearchModule and an
 * AppComponent, initialize wraps the repository lookup and both module factories in providers, and
 * inject fills a SearchActivity. Injection runs from the activity to a newly created
 * SearchPresenter, which gets the use case at construction and the view afterwards through its
 * base-class member injector. The use case and view providers are wrapped in DoubleCheck, so each
 * is created at most once per component, while the repository is fetched from AppComponent
 * whenever its provider is asked.
 */
package tr.gov.dalrolix.itsmobil.di.search;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.domain.search.SearchUsecase;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity_MembersInjector;
import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter_MembersInjector;
import tr.gov.dalrolix.itsmobil.ui.search.SearchActivity;
import tr.gov.dalrolix.itsmobil.ui.search.SearchContract;
import tr.gov.dalrolix.itsmobil.ui.search.SearchPresenter;
import tr.gov.dalrolix.itsmobil.ui.search.SearchPresenter_Factory;

public final class DaggerSearchComponent implements SearchComponent {
  private Provider<ITSRepository> itsRepositoryProvider;

  private Provider<SearchUsecase> provideSearchUsecaseProvider;

  private Provider<SearchContract.View> provideViewProvider;

  private DaggerSearchComponent(SearchModule searchModuleParam, AppComponent appComponent) {
    initialize(searchModuleParam, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new presenter on every call, unlike the cached use case, so each inject call gives
   * the activity a fresh presenter that shares the same use case and view.
   */
  private SearchPresenter getSearchPresenter() {
    return injectSearchPresenter(SearchPresenter_Factory.newInstance(provideSearchUsecaseProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SearchModule searchModuleParam, final AppComponent appComponent) {
    // Order matters: the use case factory captures itsRepositoryProvider, so that field must be
    // set before the next line runs.
    this.itsRepositoryProvider = new ItsRepositoryProvider(appComponent);
    this.provideSearchUsecaseProvider = DoubleCheck.provider(SearchModule_ProvideSearchUsecaseFactory.create(searchModuleParam, itsRepositoryProvider));
    this.provideViewProvider = DoubleCheck.provider(SearchModule_ProvideViewFactory.create(searchModuleParam));
  }

  @Override
  public void inject(SearchActivity activity) {
    injectSearchActivity(activity);
  }

  private SearchPresenter injectSearchPresenter(SearchPresenter instance) {
    // The view is set after construction through the base presenter's member injector, because the
    // presenter's constructor takes only the use case.
    BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
    return instance;
  }

  private SearchActivity injectSearchActivity(SearchActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getSearchPresenter());
    return instance;
  }

  public static final class Builder {
    private SearchModule searchModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder searchModule(SearchModule searchModule) {
      this.searchModule = Preconditions.checkNotNull(searchModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SearchComponent build() {
      // The setters already reject null, so these checks only catch a setter that was never called
      // before build.
      if (searchModule == null) {
        throw new IllegalStateException(SearchModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchComponent(searchModule, appComponent);
    }
  }

  private static class ItsRepositoryProvider implements Provider<ITSRepository> {
    private final AppComponent appComponent;

    ItsRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ITSRepository get() {
      // If AppComponent returns null for the repository, the lookup fails here with a
      // NullPointerException carrying this message.
      return Preconditions.checkNotNull(appComponent.itsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
