/*
 * Gives Dagger app-wide singletons: the application object as the Context, and one
 * PreferencesHelper built from that Context, so every injection site shares a single helper.
 */
package tr.gov.dalrolix.itsmobil.di.app;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import tr.gov.dalrolix.itsmobil.ITSApp;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;

@Module
public class AppModule {

  private final ITSApp mApp;

  public AppModule(ITSApp app) {
    this.mApp = app;
  }

  @Provides
  @Singleton
  Context provideContext() {
    return mApp;
  }

  @Provides
  @Singleton
  PreferencesHelper preferencesHelper(Context context) {
    return new PreferencesHelper(context);
  }

}
