/*
 * Activity-scoped graph for the fetch screen: AppComponent supplies the repository, FetchModule
 * the presenter, and inject is the sole entry point.
 */
package tr.gov.dalrolix.itsmobil.di.fetch;

import dagger.Component;

import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.fetch.FetchActivity;

/** This is a Dagger component. */
@PerActivity
@Component(dependencies = {AppComponent.class}, modules = {FetchModule.class})
public interface FetchComponent {
  void inject(FetchActivity fetchActivity);

}
