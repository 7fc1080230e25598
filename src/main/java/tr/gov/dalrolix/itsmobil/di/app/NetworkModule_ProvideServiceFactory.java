/*
 * Wraps NetworkModule.provideService as a Provider. get() asks the Retrofit provider for its
 * instance and has Retrofit create the ITSService implementation, and a null result is rejected.
 */
package tr.gov.dalrolix.itsmobil.di.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tr.gov.dalrolix.itsmobil.data.remote.ITSService;

public final class NetworkModule_ProvideServiceFactory implements Factory<ITSService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ITSService get() {
    // Calling retrofitProvider.get() here may be what first builds Retrofit and its OkHttpClient
    // when the service is requested first.
    return provideService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideServiceFactory(module, retrofitProvider);
  }

  /**
   * A static entry point that skips providers. A null from the module throws NullPointerException.
   */
  public static ITSService provideService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
