/*
 * Drives the detail screen for one drug that is supplied at construction. In onCreate it first
 * hands that drug to the view for immediate display. It then asks DetailUsecase for fuller details
 * keyed by the drug's barcode and passes the result to the view when the request finishes. The two
 * click callbacks only forward the same drug to the view's navigation methods, and a failed detail
 * request reaches the view as loadDrugDetails(null).
 */
package tr.gov.dalrolix.itsmobil.ui.detail;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.data.remote.model.DrugDetails;
import tr.gov.dalrolix.itsmobil.domain.detail.DetailUsecase;
import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter;
import tr.gov.dalrolix.itsmobil.util.rx.RxTransformer;

public class DetailPresenter extends BasePresenter<DetailContract.View> implements DetailContract.Presenter {

    private DetailUsecase mDetailUsecase;
    private Drug mDrug;

    @Inject
    public DetailPresenter(DetailContract.View view, DetailUsecase detailUsecase, Drug drug) {
        super(view);
        mDetailUsecase = detailUsecase;
        mDrug = drug;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The basic drug is shown before the request starts, so the screen has content while the
        // details load.
        getView().loadDrug(mDrug);
        fetchDrugInfo(mDrug);
    }

    @Override
    public void onClickFindPharmacy() {
        getView().navigateToPharmacy(mDrug);
    }

    @Override
    public void onClickReportSideEffect() {
        getView().navigateToSideEffect(mDrug);
    }

    /**
     * The subscription is added to getDisposables() rather than dropped, and the RxTransformer
     * composition sets the schedulers the Single runs and reports on.
     */
    private void fetchDrugInfo(Drug drug) {
        getDisposables().add(mDetailUsecase.fetchDrugDetails(drug.getBarcode())
                .compose(RxTransformer.<DrugDetails>singleIOSchedulers())
                .subscribe(new Consumer<DrugDetails>() {
                    @Override
                    public void accept(DrugDetails details) throws Exception {
                        getView().loadDrugDetails(details);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are not rethrown: any failure becomes a null details object, so
                        // loadDrugDetails implementations must accept null.
                        getView().loadDrugDetails(null);
                    }
                }));
    }
}
