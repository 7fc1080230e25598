/*
 * Adapts NetworkModule.provideITSRepository to a Provider. Each get() fetches the ITSService and
 * then the PreferencesHelper from their providers and passes both to the module. This yields a new
 * ITSRepository per call unless the caller caches the factory, as DaggerAppComponent does.
 */
package tr.gov.dalrolix.itsmobil.di.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.data.remote.ITSService;

public final class NetworkModule_ProvideITSRepositoryFactory implements Factory<ITSRepository> {
  private final NetworkModule module;

  private final Provider<ITSService> itsServiceProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public NetworkModule_ProvideITSRepositoryFactory(
      NetworkModule module,
      Provider<ITSService> itsServiceProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.module = module;
    this.itsServiceProvider = itsServiceProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public ITSRepository get() {
    // Resolving itsServiceProvider first may build Retrofit and OkHttpClient before the
    // preferences helper is resolved.
    return provideITSRepository(
        module, itsServiceProvider.get(), preferencesHelperProvider.get());
  }

  public static NetworkModule_ProvideITSRepositoryFactory create(
      NetworkModule module,
      Provider<ITSService> itsServiceProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new NetworkModule_ProvideITSRepositoryFactory(
        module, itsServiceProvider, preferencesHelperProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the repository without providers. A
   * null from the module throws NullPointerException.
   */
  public static ITSRepository provideITSRepository(
      NetworkModule instance, ITSService itsService, PreferencesHelper preferencesHelper) {
    return Preconditions.checkNotNull(
        instance.provideITSRepository(itsService, preferencesHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
