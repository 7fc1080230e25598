/*
 * Pairs the calls the side-effect screen makes into its presenter with the display calls the
 * presenter makes back on the screen; SideEffectActivity implements View and SideEffectPresenter
 * implements Presenter.
 */
package tr.gov.dalrolix.itsmobil.ui.sideeffect;

import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.ui.common.base.IPresenter;
import tr.gov.dalrolix.itsmobil.ui.common.base.IView;

public class SideEffectContract {
    interface Presenter extends IPresenter {
        void onClickReport(String fullName, String patientGender, String patientAge, String reporterName, String phone, String sideEffect);

        void onClickGender();

        void onClickAge();

        /**
         * Sent when the age dialog is confirmed; the presenter uses it only to close that dialog.
         */
        void onUserEnterAge(Integer value);

        void onUserEnterSMSCode(String code);
    }

    public interface View extends IView {
        void loadDrug(Drug drug);

        void showFillAllFieldsDialog();

        void showReportSuccessDialog();

        void showEnterSMSCodeDialog();

        void hideEnterSMSCodeDialog();

        void showEnterGenderDialog();

        void showEnterAgeDialog();

        void hideEnterPatientAgeDialog();

        void showEnteredWrongSMSCodeDialog();
    }
}
