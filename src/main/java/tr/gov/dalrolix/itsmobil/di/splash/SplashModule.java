/*
 * Holds the view given to its constructor and supplies it as the activity-scoped
 * SplashContract.View binding, which the splash presenter receives.
 */
package tr.gov.dalrolix.itsmobil.di.splash;

import dagger.Module;
import dagger.Provides;

import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.ui.splash.SplashContract;

@Module
public class SplashModule {
    private SplashContract.View mView;

    public SplashModule(SplashContract.View mView) {
        this.mView = mView;
    }

    @PerActivity
    @Provides
    SplashContract.View provideView() {
        return mView;
    }
}
