/*
 * Builds the application object graph. The Builder collects a required AppModule and an optional
 * NetworkModule. initialize then wires one caching provider per binding, so each object is created
 * at most once per component, on first request. The chain runs from OkHttpClient to Retrofit to
 * ITSService, from Context to PreferencesHelper, and from ITSService plus PreferencesHelper to
 * ITSRepository. itsRepository() and context() only read the cached providers, so nothing is built
 * until it is first asked for.
 */
package tr.gov.dalrolix.itsmobil.di.app;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.data.remote.ITSService;

public final class DaggerAppComponent implements AppComponent {
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<PreferencesHelper> preferencesHelperProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ITSService> provideServiceProvider;

  private Provider<ITSRepository> provideITSRepositoryProvider;

  private Provider<Context> provideContextProvider;

  private DaggerAppComponent(AppModule appModuleParam, NetworkModule networkModuleParam) {
    initialize(appModuleParam, networkModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each provider is passed into the factories assigned after it, so moving a
   * line above its dependency would hand a null provider to that factory. DoubleCheck keeps the
   * first value it gets, which makes every binding a singleton for the life of this component.
   */
  private void initialize(final AppModule appModuleParam, final NetworkModule networkModuleParam) {
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam));
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideOkHttpClientProvider));
    this.provideServiceProvider = DoubleCheck.provider(NetworkModule_ProvideServiceFactory.create(networkModuleParam, provideRetrofitProvider));
    this.preferencesHelperProvider = DoubleCheck.provider(AppModule_PreferencesHelperFactory.create(appModuleParam, provideContextProvider));
    this.provideITSRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideITSRepositoryFactory.create(networkModuleParam, provideServiceProvider, preferencesHelperProvider));
  }

  @Override
  public ITSRepository itsRepository() {
    return provideITSRepositoryProvider.get();
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * AppModule has no default and fails fast. NetworkModule has a no-argument constructor, so a
     * fresh one is used when none was given.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerAppComponent(appModule, networkModule);
    }
  }
}
