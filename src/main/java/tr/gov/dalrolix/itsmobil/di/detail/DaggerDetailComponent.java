/*
 * Builds the per-screen graph for DetailActivity on top of an AppComponent. The repository is
 * borrowed from the AppComponent through a small adapter provider. The DetailPresenter built from
 * it is cached, so one component instance yields one presenter. inject() places that presenter
 * into the activity's mPresenter field through BaseActivity_MembersInjector.
 */
package tr.gov.dalrolix.itsmobil.di.detail;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity_MembersInjector;
import tr.gov.dalrolix.itsmobil.ui.detail.DetailActivity;
import tr.gov.dalrolix.itsmobil.ui.detail.DetailPresenter;

public final class DaggerDetailComponent implements DetailComponent {
  private Provider<DetailPresenter> provideDetailPresenterProvider;

  private Provider<ITSRepository> itsRepositoryProvider;

  private DaggerDetailComponent(DetailModule detailModuleParam, AppComponent appComponentParam) {
    initialize(detailModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final DetailModule detailModuleParam, final AppComponent appComponentParam) {
    // Assigned before the presenter provider because the presenter factory captures it.
    this.itsRepositoryProvider = new AppComponentItsRepositoryProvider(appComponentParam);
    this.provideDetailPresenterProvider = DoubleCheck.provider(DetailModule_ProvideDetailPresenterFactory.create(detailModuleParam, itsRepositoryProvider));
  }

  @Override
  public void inject(DetailActivity activity) {
    injectDetailActivity(activity);
  }

  private DetailActivity injectDetailActivity(DetailActivity instance) {
    // Injecting the same activity twice, or two activities from one component, hands over the same
    // cached presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, provideDetailPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private DetailModule detailModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder detailModule(DetailModule detailModule) {
      this.detailModule = Preconditions.checkNotNull(detailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Neither argument has a default here. DetailModule carries a view and a drug, and the
     * repository can only come from an AppComponent.
     */
    public DetailComponent build() {
      if (detailModule == null) {
        throw new IllegalStateException(DetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDetailComponent(detailModule, appComponent);
    }
  }

  private static class AppComponentItsRepositoryProvider implements Provider<ITSRepository> {
    private final AppComponent appComponent;

    AppComponentItsRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ITSRepository get() {
      // Calls back into the AppComponent on every get(). Caching happens there, since the app
      // graph holds the repository as a singleton.
      return Preconditions.checkNotNull(appComponent.itsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
