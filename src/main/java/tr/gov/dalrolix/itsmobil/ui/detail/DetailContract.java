/*
 * Pairs the detail screen's two roles: the view shows a drug and its details and navigates onward,
 * while the presenter receives the two click events.
 */
package tr.gov.dalrolix.itsmobil.ui.detail;

import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.data.remote.model.DrugDetails;
import tr.gov.dalrolix.itsmobil.ui.common.base.IPresenter;
import tr.gov.dalrolix.itsmobil.ui.common.base.IView;

public class DetailContract {

    public interface View extends IView {
        void loadDrugDetails(DrugDetails details);
        void loadDrug(Drug drug);
        void navigateToPharmacy(Drug drug);
        void navigateToSideEffect(Drug drug);
    }

    /**
     * Package-private, unlike View, so only classes in this package can refer to it.
     */
    interface Presenter extends IPresenter {
        void onClickReportSideEffect();
        void onClickFindPharmacy();
    }
}
