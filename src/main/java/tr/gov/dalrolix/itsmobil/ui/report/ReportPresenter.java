/*
 * Validates the report form, remembers the last accepted input and sends the drug report through
 * ReportUsecase, showing progress and result dialogs on the view. onCreate pushes the drug given
 * at construction to the view. A correct SMS code marks the user valid in the use case and resends
 * the remembered input, so onClickReport must have stored it first. Each request is added to the
 * base presenter's disposables.
 */
package tr.gov.dalrolix.itsmobil.ui.report;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.domain.report.ReportUsecase;
import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter;
import tr.gov.dalrolix.itsmobil.util.rx.RxTransformer;

public class ReportPresenter extends BasePresenter<ReportContract.View> implements ReportContract.Presenter
{
    private Drug mDrug;
    private ReportUsecase mReportUsecase;
    private String mLastFullName, mLastPhone, mLastPurchasedFrom;
    private String mSMSCode, mLastDrugPhoto;

    public ReportPresenter(ReportContract.View view, Drug drug, ReportUsecase reportUsecase)
    {
        super(view);
        mDrug = drug;
        mReportUsecase = reportUsecase;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        getView().loadDrug(mDrug);
    }

    @Override
    public void onClickReport(String fullName, String phone, String purchasedFrom)
    {
        // Any empty value stops here; the activity trims before calling, so blank fields count as
        // empty.
        if (fullName.isEmpty() || phone.isEmpty() || purchasedFrom.isEmpty())
            getView().showFillAllFieldsDialog();
        else
        {
            //save last user input for onClickRetryInDialog
            mLastFullName = fullName;
            mLastPhone = phone;
            mLastPurchasedFrom = purchasedFrom;
            reportDrug(fullName, phone, purchasedFrom);
        }
    }

    @Override
    public void onUserEnterSMSCode(String smsCode)
    {
        // The match is exact and case sensitive; on a mismatch the SMS dialog stays open for
        // another try.
        if (mSMSCode.equals(smsCode))
        {
            // The user is marked valid before the resend, so the retried request runs with the
            // validated state.
            mReportUsecase.setUserValid();
            getView().hideEnterSMSCodeDialog();
            onClickRetryInDialog();
        }
        else //user entered wrong sms code
            getView().showEnteredWrongSMSCodeDialog();
    }

    @Override
    public void onClickRetryInDialog()
    {
        reportDrug(mLastFullName, mLastPhone, mLastPurchasedFrom);
    }

    private void reportDrug(String fullName, String phone, String purchasedFrom)
    {
        // The request runs on the schedulers set by RxTransformer and the progress dialog appears
        // on subscribe; both outcomes hide it first, then true shows success while false or any
        // error shows the request error dialog.
        getDisposables().add(mReportUsecase.reportDrug(mDrug.getBarcode(), mDrug.getSerialNo(),
                fullName, phone, purchasedFrom)
                .compose(RxTransformer.singleIOSchedulers())
                .doOnSubscribe(new Consumer<Disposable>()
                {
                    @Override
                    public void accept(Disposable disposable) throws Exception
                    {
                        getView().showProgressDialog();
                    }
                }).subscribe(new Consumer<Boolean>()
                {
                    @Override
                    public void accept(Boolean reportOk) throws Exception
                    {
                        getView().hideProgressDialog();
                        if (reportOk)
                            getView().showReportSuccessDialog();
                        else
                            getView().showRequestErrorDialog();
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        getView().hideProgressDialog();
                        getView().showRequestErrorDialog();
                    }
                }));
    }

}
