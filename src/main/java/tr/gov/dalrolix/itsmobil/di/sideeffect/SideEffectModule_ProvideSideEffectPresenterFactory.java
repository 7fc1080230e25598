/*
 * Adapts SideEffectModule.provideSideEffectPresenter to Dagger's Factory interface; each get reads
 * the repository provider and asks the module for a new presenter.
 */
package tr.gov.dalrolix.itsmobil.di.sideeffect;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.ui.sideeffect.SideEffectPresenter;

public final class SideEffectModule_ProvideSideEffectPresenterFactory implements Factory<SideEffectPresenter> {
  private final SideEffectModule module;

  private final Provider<ITSRepository> itsRepositoryProvider;

  public SideEffectModule_ProvideSideEffectPresenterFactory(
      SideEffectModule module, Provider<ITSRepository> itsRepositoryProvider) {
    this.module = module;
    this.itsRepositoryProvider = itsRepositoryProvider;
  }

  @Override
  public SideEffectPresenter get() {
    // This factory does no caching; DaggerSideEffectComponent wraps it in DoubleCheck so the
    // module method runs at most once per component.
    return provideSideEffectPresenter(module, itsRepositoryProvider.get());
  }

  public static SideEffectModule_ProvideSideEffectPresenterFactory create(
      SideEffectModule module, Provider<ITSRepository> itsRepositoryProvider) {
    return new SideEffectModule_ProvideSideEffectPresenterFactory(module, itsRepositoryProvider);
  }

  public static SideEffectPresenter provideSideEffectPresenter(SideEffectModule instance,
      ITSRepository itsRepository) {
    // Turns a null presenter from the module into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideSideEffectPresenter(itsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
