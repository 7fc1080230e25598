/*
 * Provides the networking singletons. These are one OkHttpClient with one-minute connect, write
 * and read timeouts, and a Retrofit with Gson and RxJava2 adapters on that client. They also
 * include the ITSService that Retrofit creates and the ITSRepository that joins that service with
 * PreferencesHelper.
 */
package tr.gov.dalrolix.itsmobil.di.app;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import tr.gov.dalrolix.itsmobil.ITSApp;
import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.data.remote.ITSService;

@Module
public class NetworkModule {

  @Provides
  @Singleton
  OkHttpClient provideOkHttpClient(){
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    // The logging interceptor is attached but set to NONE, so it records nothing until this level
    // is raised.
    logging.setLevel(HttpLoggingInterceptor.Level.NONE);

    OkHttpClient httpClient = new OkHttpClient.Builder()
      .connectTimeout(1, TimeUnit.MINUTES)
      .writeTimeout(1, TimeUnit.MINUTES)
      .readTimeout(1, TimeUnit.MINUTES)
      .addInterceptor(logging)
      .build();
    return httpClient;
  }

  @Provides
  @Singleton
  Retrofit provideRetrofit(OkHttpClient okHttpClient) {
    // Builds its own PreferencesHelper from ITSApp's context rather than using the injected one.
    // Because Retrofit is a singleton, the product-mode flag is read once per component, and a
    // later change to it does not move the base URL.
    PreferencesHelper preferencesHelper = new PreferencesHelper(ITSApp.getContext());
    String url = preferencesHelper.getProductMode() ? "https://prod.example/mobile/app/" : "https://test.example/mobile/app/";
    // The its.api.url system property points both modes at another server, such as the stand-in.
    url = System.getProperty("its.api.url", url);
    return new Retrofit.Builder()
      .addConverterFactory(GsonConverterFactory.create())
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .baseUrl(url)
      .client(okHttpClient)
      .build();
  }

  @Provides
  @Singleton
  ITSService provideService(Retrofit retrofit) {
    return retrofit.create(ITSService.class);
  }

  @Provides
  @Singleton
  ITSRepository provideITSRepository(ITSService itsService, PreferencesHelper preferencesHelper) {
    return new ITSRepository(itsService, preferencesHelper);
  }

}
