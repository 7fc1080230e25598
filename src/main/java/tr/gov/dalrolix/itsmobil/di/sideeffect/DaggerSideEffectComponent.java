/*
 * Builds the object graph for the side-effect screen. A builder takes a SideEffectModule and an
 * AppComponent, initialize wires a repository lookup into the presenter factory, and inject hands
 * the presenter to a SideEffectActivity. Unlike the search graph, the module returns the presenter
 * fully built, so no presenter member injection runs here. The presenter provider is wrapped in
 * DoubleCheck, so repeated inject calls on one component receive the same presenter instance.
 */
package tr.gov.dalrolix.itsmobil.di.sideeffect;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity_MembersInjector;
import tr.gov.dalrolix.itsmobil.ui.sideeffect.SideEffectActivity;
import tr.gov.dalrolix.itsmobil.ui.sideeffect.SideEffectPresenter;

public final class DaggerSideEffectComponent implements SideEffectComponent {
  private Provider<ITSRepository> itsRepositoryProvider;

  private Provider<SideEffectPresenter> provideSideEffectPresenterProvider;

  private DaggerSideEffectComponent(SideEffectModule sideEffectModuleParam,
      AppComponent appComponent) {
    initialize(sideEffectModuleParam, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SideEffectModule sideEffectModuleParam,
      final AppComponent appComponent) {
    // Must be set before the presenter factory is created, because that factory captures this
    // provider.
    this.itsRepositoryProvider = new ItsRepositoryProvider(appComponent);
    this.provideSideEffectPresenterProvider = DoubleCheck.provider(SideEffectModule_ProvideSideEffectPresenterFactory.create(sideEffectModuleParam, itsRepositoryProvider));
  }

  @Override
  public void inject(SideEffectActivity activity) {
    injectSideEffectActivity(activity);
  }

  private SideEffectActivity injectSideEffectActivity(SideEffectActivity instance) {
    // The first call builds and caches the presenter; later calls return the cached instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, provideSideEffectPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private SideEffectModule sideEffectModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder sideEffectModule(SideEffectModule sideEffectModule) {
      this.sideEffectModule = Preconditions.checkNotNull(sideEffectModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SideEffectComponent build() {
      // The setters reject null, so this only fires when a setter was skipped before build.
      if (sideEffectModule == null) {
        throw new IllegalStateException(SideEffectModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSideEffectComponent(sideEffectModule, appComponent);
    }
  }

  private static class ItsRepositoryProvider implements Provider<ITSRepository> {
    private final AppComponent appComponent;

    ItsRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ITSRepository get() {
      // A null repository from AppComponent surfaces here as a NullPointerException.
      return Preconditions.checkNotNull(appComponent.itsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
