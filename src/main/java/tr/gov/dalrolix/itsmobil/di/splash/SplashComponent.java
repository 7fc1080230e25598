/*
 * Declares the per-activity splash component, which depends on AppComponent, draws bindings from
 * SplashModule and injects SplashActivity.
 */
package tr.gov.dalrolix.itsmobil.di.splash;

import dagger.Component;

import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.splash.SplashActivity;

@PerActivity
@Component(dependencies = {AppComponent.class}, modules = {SplashModule.class})
public interface SplashComponent {
    void inject(SplashActivity activity);
}
