/*
 * Supplies the report screen's presenter, built from the view and drug passed in at construction
 * plus a repository taken from the component graph.
 */
package tr.gov.dalrolix.itsmobil.di.report;

import dagger.Module;
import dagger.Provides;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.domain.report.ReportUsecaseImpl;
import tr.gov.dalrolix.itsmobil.ui.report.ReportContract;
import tr.gov.dalrolix.itsmobil.ui.report.ReportPresenter;

@Module
public class ReportModule {
    private ReportContract.View mView;
    private Drug mDrug;

    public ReportModule(ReportContract.View mView, Drug mDrug) {
        this.mView = mView;
        this.mDrug = mDrug;
    }

    @Provides
    @PerActivity
    ReportPresenter provideReportPresenter(ITSRepository itsRepository) {
        ReportUsecaseImpl reportUsecase = new ReportUsecaseImpl(itsRepository);
        return new ReportPresenter(mView,mDrug,reportUsecase);
    }
}
