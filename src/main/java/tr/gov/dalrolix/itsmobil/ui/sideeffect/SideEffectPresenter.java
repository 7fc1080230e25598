/*
 * Validates a side-effect report, sends it through the use case together with the drug's barcode
 * and serial number, and tells the view what to show. onClickReport rejects any empty field and
 * saves the values. reportSideEffect then subscribes to the use case call, showing a progress
 * dialog until the boolean result or an error arrives. The saved values let onClickRetryInDialog
 * and a confirmed SMS code resend the same report without the form.
 */
package tr.gov.dalrolix.itsmobil.ui.sideeffect;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.domain.sideeffect.SideEffectUsecase;
import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter;
import tr.gov.dalrolix.itsmobil.util.rx.RxTransformer;

public class SideEffectPresenter extends BasePresenter<SideEffectContract.View> implements SideEffectContract.Presenter {
    /**
     * Drug given at construction; onCreate shows it, and every report sends its barcode and serial
     * number.
     */
    private Drug mDrug;
    /**
     * Last accepted form values, written only after the empty-field check passes, so retries
     * resend a complete report.
     */
    private String mLastSideEffect;
    private String mLastPhone;
    private String mLastPatientAge;
    private String mLastPatientGender;
    private String mLastReporterName;
    private String mLastFullName;
    private String mSMSCode;
    private SideEffectUsecase mSideEffectUsecase;

    public SideEffectPresenter(SideEffectContract.View view, Drug drug, SideEffectUsecase sideEffectUsecase) {
        super(view);
        mDrug = drug;
        mSideEffectUsecase = sideEffectUsecase;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getView().loadDrug(mDrug);
    }


    @Override
    public void onClickGender() {
        getView().showEnterGenderDialog();
    }

    @Override
    public void onClickAge() {
        getView().showEnterAgeDialog();
    }

    @Override
    public void onUserEnterAge(Integer value) {
        getView().hideEnterPatientAgeDialog();
    }

    @Override
    public void onClickReport(String fullName, String patientGender, String patientAge, String reporterName, String phone, String sideEffect) {
        // Any empty value stops the report with a single dialog. The activity has already trimmed
        // the strings, so whitespace-only input counts as empty.
        if (fullName.isEmpty() || phone.isEmpty() || reporterName.isEmpty() || patientAge.isEmpty() || patientGender.isEmpty() || sideEffect.isEmpty()) {
            getView().showFillAllFieldsDialog();
            return;
        }

        mLastFullName = fullName;
        mLastPhone = phone;
        mLastSideEffect = sideEffect;
        mLastPatientAge = patientAge;
        mLastPatientGender = patientGender;
        mLastReporterName = reporterName;

        reportSideEffect(fullName, patientGender, patientAge, reporterName, phone, sideEffect);
    }

    @Override
    public void onUserEnterSMSCode(String code) {
        // On a match, the use case marks the user valid before the dialog closes and the saved
        // report is sent again. A mismatch leaves the dialog open with an error dialog on top.
        if (mSMSCode.equals(code)) {
            mSideEffectUsecase.setUserValid();
            getView().hideEnterSMSCodeDialog();
            onClickRetryInDialog();
        } else {
            getView().showEnteredWrongSMSCodeDialog();
        }
    }

    @Override
    public void onClickRetryInDialog() {
        reportSideEffect(mLastFullName, mLastPatientGender, mLastPatientAge, mLastReporterName, mLastPhone, mLastSideEffect);
    }

    private void reportSideEffect(String fullName, String patientGender, String patientAge, String reporterName, String phone, String sideEffect) {
        // The subscription is added to the presenter's disposables. doOnSubscribe shows progress
        // before the request starts, and both the result path and the error path hide it.
        getDisposables().add(
                mSideEffectUsecase.reportSideEffect(mDrug.getBarcode(), mDrug.getSerialNo(), fullName, patientGender, patientAge, reporterName, phone, sideEffect)
                        .compose(RxTransformer.<Boolean>singleIOSchedulers())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                getView().showProgressDialog();
                            }
                        })
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean success) throws Exception {
                                getView().hideProgressDialog();

                                // A false result and a thrown error end the same way, with the
                                // request error dialog.
                                if (success) {
                                    getView().showReportSuccessDialog();
                                } else {
                                    getView().showRequestErrorDialog();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().hideProgressDialog();
                                getView().showRequestErrorDialog();
                            }
                        })
        );
    }
}
