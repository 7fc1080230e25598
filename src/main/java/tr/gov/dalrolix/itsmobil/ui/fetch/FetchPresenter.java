/*
 * Fetches one drug record and decides where the screen goes next. Each constructor stores one
 * input form. onCreate and a retry both call fetchDrug, which turns a history item or a GS1-style
 * scanned barcode into GTIN, serial and batch values. It then runs the use case's Single through
 * search history saving, IO scheduling and the progress, success and error consumers. The fetched
 * drug is kept in mDrug so a later report click can pass it to the view.
 */
package tr.gov.dalrolix.itsmobil.ui.fetch;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Date;

import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.domain.fetch.FetchUsecase;
import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter;
import tr.gov.dalrolix.itsmobil.ui.common.event.UpdateSearchHistoryEvent;
import tr.gov.dalrolix.itsmobil.util.EventBusUtils;
import tr.gov.dalrolix.itsmobil.util.StringUtils;
import tr.gov.dalrolix.itsmobil.util.rx.RxTransformer;

public class FetchPresenter extends BasePresenter<FetchContract.View>
        implements FetchContract.Presenter {
    private FetchUsecase mFetchUsecase;
    private String mGTIN;
    private String mSerialNo;
    private String mBatchNo;

    /**
     * Exactly one input form is set by each constructor, and fetchDrug branches on which one is
     * present.
     */
    private String mBarcode;
    /**
     * Set on success only; it stays null until a fetch has completed.
     */
    private Drug mDrug;
    private SearchHistoryItem mSearchHistoryItem;

    public FetchPresenter(FetchContract.View view, FetchUsecase fetchUsecase, String gtin, String serialNo, String batchNo) {
        super(view);
        mGTIN = gtin;
        mSerialNo = serialNo;
        mBatchNo = batchNo;
        mFetchUsecase = fetchUsecase;
    }

    public FetchPresenter(FetchContract.View view, FetchUsecase fetchUsecase, String barcode) {
        super(view);
        mBarcode = barcode;
        mFetchUsecase = fetchUsecase;
    }

    public FetchPresenter(FetchContract.View view, FetchUsecase fetchUsecase, SearchHistoryItem searchHistoryItem) {
        super(view);
        mFetchUsecase = fetchUsecase;
        mSearchHistoryItem = searchHistoryItem;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        fetchDrug();
    }

    @Override
    public void onClickRetryInDialog() {
        fetchDrug();
    }

    @Override
    public void onClickCancelInDialog() {
        getView().navigateToBack();
    }

    @Override
    public void onCancelDialog() {
        getView().navigateToBack();
    }

    @Override
    public void onClickReport() {
        getView().navigateToReport(mDrug);
    }

    private void fetchDrug() {
        // Empty or null serial and batch values from history are sent to the use case as "", not
        // null.
        if (mSearchHistoryItem != null) {
            mGTIN = mSearchHistoryItem.getDrugGTIN();
            mSerialNo = !StringUtils.isNullOrEmpty(mSearchHistoryItem.getDrugSn()) ? mSearchHistoryItem.getDrugSn() : "";
            mBatchNo = !StringUtils.isNullOrEmpty(mSearchHistoryItem.getDrugBn()) ? mSearchHistoryItem.getDrugBn() : "";
            fetchDrugWithGTINAndSerialNo();
        } else if (StringUtils.isNullOrEmpty(mBarcode)) {
            fetchDrugWithGTINAndSerialNo();
        } else {
            // Fills barcodeGTIN, barcodeSN and barcodeBATCH; a missing GTIN is treated as an
            // unreadable code.
            createGTINSN(mBarcode);
            if( barcodeGTIN == null) { //datamatrix is not readable
                getView().showDatamatrixErrorDialog();
            }
            else {
                fetchDrugWithBarcode(barcodeGTIN, barcodeSN, barcodeBATCH);
            }
        }
    }

    private void fetchDrugWithBarcode(String gtin, String serialNo, String batchNo) {
        // Because map comes before the scheduler transformer, the search history is written before
        // the result reaches mOnSuccess. doOnSubscribe shows the progress dialog as soon as the
        // request starts.
        getDisposables().add(mFetchUsecase.fetchDrug(gtin, serialNo, batchNo)
                .map(mUpdateSearchHistory)
                .compose(RxTransformer.<Drug>singleIOSchedulers())
                .doOnSubscribe(mOnSubscribe)
                .subscribe(mOnSuccess, mOnError));
    }


    private void fetchDrugWithGTINAndSerialNo() {
        getDisposables().add(mFetchUsecase.fetchDrug(mGTIN, mSerialNo, mBatchNo)
                .map(mUpdateSearchHistory)
                .compose(RxTransformer.<Drug>singleIOSchedulers())
                .doOnSubscribe(mOnSubscribe)
                .subscribe(mOnSuccess, mOnError));
    }

    private Consumer<Disposable> mOnSubscribe = new Consumer<Disposable>() {
        @Override
        public void accept(Disposable disposable) throws Exception {
            getView().showProgressDialog();
        }
    };

    private Consumer<Drug> mOnSuccess = new Consumer<Drug>() {
        @Override
        public void accept(Drug drug) throws Exception {
            // Stored before navigation so onClickReport can pass it on. The product status does
            // not change the outcome here: registered drugs go to detail, and all others get the
            // not-registered dialog.
            mDrug = drug;
            getView().hideProgressDialog();
            if (drug.getProductStatus() != null) {
                if (drug.isRegistered()) {
                    getView().navigateToDetail(drug);
                } else {
                    getView().showNotRegisteredDialog(drug);
                }
            } else if (drug.isRegistered()) {
                getView().navigateToDetail(drug);
            } else {
                getView().showNotRegisteredDialog(drug);
            }

        }
    };

    private Consumer<Throwable> mOnError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            // Any failure, network or otherwise, ends in the request error dialog, from which
            // onClickRetryInDialog can restart the fetch.
            getView().hideProgressDialog();
            getView().showRequestErrorDialog();
        }
    };

    private Function<Drug, Drug> mUpdateSearchHistory = new Function<Drug, Drug>() {
        @Override
        public Drug apply(Drug drug) throws Exception {
            // Only registered drugs are saved, stamped with the current time, and the event tells
            // listeners to reload the history.
            if (drug.isRegistered()) {
                SearchHistoryItem searchRecord = new SearchHistoryItem(drug.getName(), drug.getBarcode(), drug.getSerialNo(), drug.getBatchNo(), new Date());
                mFetchUsecase.storeSearchHistoryItem(searchRecord);
                EventBusUtils.post(new UpdateSearchHistoryEvent());
            }
            return drug;
        }
    };


    /**
     * Written only by BarcodeProcess and read by fetchDrug right after parsing.
     */
    private String barcodeGTIN, barcodeBATCH, barcodeSN;

    private void createGTINSN(String barcode) {
        try {
            // Every non-alphanumeric character, such as a group separator, becomes '#', so each
            // piece starts with an identifier. A substring failure on a too-short piece is caught
            // here and leaves unset fields as they were; for example, "01" followed by only 12
            // digits leaves the GTIN null, which leads to the error dialog.
            String separated = barcode.replaceAll("[^A-Za-z0-9]", "#");
            String[] pieces = separated.split("#");
            for (String itemParse: pieces) {
                BarcodeProcess(itemParse);
            }
        } catch (Exception ex){
            Log.d("Exception", ex.getMessage());

        }
    }

    private void BarcodeProcess(String itemParse)
    {
        // Pieces shorter than two characters, such as the empty one before a leading separator,
        // hold no identifier and are skipped.
        if (itemParse.length() < 2) {
            return;
        }
        // The two-digit prefixes are GS1 application identifiers. 01 is a fixed 14-digit GTIN, and
        // 17 and 11 are fixed 6-digit values that are skipped as 2+6=8 characters. 10 and 21 are
        // variable-length. Fixed-length identifiers recurse so that several can share one piece.
        String appID = itemParse.substring(0, 2);
        if (appID.equals("01")){
            // For "0112345678901234" followed by "21ABC", the GTIN is "12345678901234" and the
            // remainder "21ABC" recurses to give the serial "ABC".
            barcodeGTIN = itemParse.substring(2, 16);
            if (itemParse.length()>16) {
                String nextItemParse = itemParse.substring(16);
                BarcodeProcess(nextItemParse);
            }
        }
        else if (appID.equals("17")) {
            if (itemParse.length()>8) {
                String nextItemParse = itemParse.substring(8);
                BarcodeProcess(nextItemParse);
            }
        }
        else if (appID.equals("11")) {
            if (itemParse.length()>8) {
                String nextItemParse = itemParse.substring(8);
                BarcodeProcess(nextItemParse);
            }
        }
        else if (appID.equals("10"))
        {
            // Variable-length, so it takes the rest of the piece. An identifier that follows is
            // only recognised if a non-alphanumeric separator splits it off first.
            barcodeBATCH = itemParse.substring(2);
        }
        else if (appID.equals("21"))
        {
            barcodeSN = itemParse.substring(2);
        }
    }
}
