/*
 * Activity-scoped component for DetailActivity that takes its repository from AppComponent and its
 * presenter from DetailModule.
 */
package tr.gov.dalrolix.itsmobil.di.detail;

import dagger.Component;

import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.detail.DetailActivity;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {DetailModule.class})
public interface DetailComponent {

    void inject(DetailActivity activity);

}
