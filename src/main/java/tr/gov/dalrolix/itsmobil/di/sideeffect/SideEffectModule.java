/*
 * Supplies the side-effect screen's presenter, assembled from the view and Drug given to the
 * constructor and a SideEffectUsecaseImpl over the parent's repository.
 */
package tr.gov.dalrolix.itsmobil.di.sideeffect;

import dagger.Module;
import dagger.Provides;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.domain.sideeffect.SideEffectUsecaseImpl;
import tr.gov.dalrolix.itsmobil.ui.sideeffect.SideEffectContract;
import tr.gov.dalrolix.itsmobil.ui.sideeffect.SideEffectPresenter;

@Module
public class SideEffectModule {

    private SideEffectContract.View mView;
    private Drug mDrug;

    public SideEffectModule(SideEffectContract.View view, Drug drug) {
        mView = view;
        mDrug = drug;
    }

    @Provides
    @PerActivity
    SideEffectPresenter provideSideEffectPresenter(ITSRepository itsRepository) {
        // The use case is built inline rather than bound, so it is created anew each time this
        // method runs and no other binding can share it.
        SideEffectUsecaseImpl usecase = new SideEffectUsecaseImpl(itsRepository);
        return new SideEffectPresenter(mView, mDrug, usecase);
    }
}
