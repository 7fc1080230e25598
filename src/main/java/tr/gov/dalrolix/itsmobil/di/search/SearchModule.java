/*
 * Supplies the search screen's bindings: the view passed to the constructor and a
 * SearchUsecaseImpl built around the repository from the parent component.
 */
package tr.gov.dalrolix.itsmobil.di.search;

import dagger.Module;
import dagger.Provides;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.domain.search.SearchUsecase;
import tr.gov.dalrolix.itsmobil.domain.search.SearchUsecaseImpl;
import tr.gov.dalrolix.itsmobil.ui.search.SearchContract;

@Module
public class SearchModule {

    /**
     * Held for the module's lifetime and returned unchanged; if it is null, the generated view
     * factory throws when the view is requested.
     */
    private SearchContract.View mView;

    public SearchModule(SearchContract.View view) {
        mView = view;
    }

    @Provides
    @PerActivity
    SearchContract.View provideView() {
        return mView;
    }

    @Provides
    @PerActivity
    SearchUsecase provideSearchUsecase(ITSRepository itsRepository) {
        return new SearchUsecaseImpl(itsRepository);
    }
}
