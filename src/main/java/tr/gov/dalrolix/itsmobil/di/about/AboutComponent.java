/*
 * Dagger component, living for one activity and built on AppComponent, that fills an
 * AboutActivity's injected members using AboutModule.
 */
package tr.gov.dalrolix.itsmobil.di.about;

import dagger.Component;

import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.about.AboutActivity;

@PerActivity
@Component(dependencies = AppComponent.class, modules = AboutModule.class)
public interface AboutComponent {
    public void inject(AboutActivity aboutActivity);
}
