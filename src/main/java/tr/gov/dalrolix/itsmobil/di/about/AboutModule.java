/*
 * Supplies Dagger with the AboutContract.View given at construction, scoped so that one component
 * hands out the same view every time.
 */
package tr.gov.dalrolix.itsmobil.di.about;

import dagger.Module;
import dagger.Provides;

import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.ui.about.AboutContract;

@Module
public class AboutModule {
    private AboutContract.View mView;

    public AboutModule(AboutContract.View view) {
        mView = view;
    }

    @Provides
    @PerActivity
    AboutContract.View provideView() {
        return mView;
    }
}
