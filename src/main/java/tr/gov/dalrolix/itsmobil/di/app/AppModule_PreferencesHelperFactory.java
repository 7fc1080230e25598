/*
 * Turns AppModule.preferencesHelper(Context) into a Provider. Each get() pulls a Context from the
 * supplied provider and hands it to the module method, and a null result is rejected.
 */
package tr.gov.dalrolix.itsmobil.di.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;

public final class AppModule_PreferencesHelperFactory implements Factory<PreferencesHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_PreferencesHelperFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesHelper get() {
    // Nothing is cached here. DaggerAppComponent wraps this factory in DoubleCheck, so the whole
    // graph shares one helper.
    return preferencesHelper(module, contextProvider.get());
  }

  public static AppModule_PreferencesHelperFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_PreferencesHelperFactory(module, contextProvider);
  }

  public static PreferencesHelper preferencesHelper(AppModule instance, Context context) {
    // A null from the module method throws NullPointerException with this message instead of
    // travelling further into the graph.
    return Preconditions.checkNotNull(
        instance.preferencesHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
