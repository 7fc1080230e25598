/*
 * Holds the view and drug supplied when a detail screen is set up and provides them. It also
 * provides a DetailPresenter built from the shared repository through a new DetailUsecaseImpl.
 */
package tr.gov.dalrolix.itsmobil.di.detail;

import dagger.Module;
import dagger.Provides;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.domain.detail.DetailUsecaseImpl;
import tr.gov.dalrolix.itsmobil.ui.detail.DetailContract;
import tr.gov.dalrolix.itsmobil.ui.detail.DetailPresenter;

@Module
public class DetailModule {

    private DetailContract.View mView;
    private Drug mDrug;

    public DetailModule(DetailContract.View view, Drug drug) {
        mView = view;
        mDrug = drug;
    }

    @Provides
    @PerActivity
    DetailContract.View provideView() {
        return mView;
    }

    @Provides
    @PerActivity
    Drug provideDrug() {
        return mDrug;
    }

    @Provides
    @PerActivity
    DetailPresenter provideDetailPresenter(ITSRepository itsRepository) {
        DetailUsecaseImpl detailUsecase = new DetailUsecaseImpl(itsRepository);
        // Reads the drug by calling provideDrug() on this module directly, so the null check in
        // the drug factory does not run on this path.
        return new DetailPresenter(mView, detailUsecase, provideDrug());
    }

}
