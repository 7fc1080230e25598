/*
 * Pairs the report screen's view and presenter: the view exposes the drug display and the dialogs
 * the presenter drives, while the presenter receives the report button's inputs and the SMS code
 * the user types.
 */
package tr.gov.dalrolix.itsmobil.ui.report;

import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.ui.common.base.IPresenter;
import tr.gov.dalrolix.itsmobil.ui.common.base.IView;

public class ReportContract
{

    public interface View extends IView
    {
        void loadDrug(Drug drug);

        void showReportSuccessDialog();

        void showEnterSMSCodeDialog();

        void hideEnterSMSCodeDialog();

        void showEnteredWrongSMSCodeDialog();

        void showFillAllFieldsDialog();
    }

    interface Presenter extends IPresenter
    {
        void onClickReport(String fullName, String phone, String purchasedFrom);

        void onUserEnterSMSCode(String smsCode);
    }
}
