/*
 * Declares the per-activity search component: it takes ITSRepository from AppComponent and the
 * view and use case bindings from SearchModule, and injects a SearchActivity.
 */
package tr.gov.dalrolix.itsmobil.di.search;

import dagger.Component;

import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.search.SearchActivity;

@PerActivity
@Component(
        dependencies = {
                AppComponent.class
        },
        modules = {
                SearchModule.class
        })
public interface SearchComponent {

    void inject(SearchActivity activity);
}
