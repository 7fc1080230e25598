/*
 * Holds the inputs of one fetch screen and turns them into its presenter; each constructor fills
 * only its own fields and leaves the rest null, and provideFetchPresenter picks the presenter
 * constructor from whichever inputs are present.
 */
package tr.gov.dalrolix.itsmobil.di.fetch;

import dagger.Provides;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;
import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.domain.fetch.FetchUsecaseImpl;
import tr.gov.dalrolix.itsmobil.ui.fetch.FetchContract;
import tr.gov.dalrolix.itsmobil.ui.fetch.FetchPresenter;
import tr.gov.dalrolix.itsmobil.util.StringUtils;

@dagger.Module
public class FetchModule {

    private FetchContract.View mView;
    private String mBarcode;
    private String mGTIN;
    private String mSerialNo;
    private String mBatchNo;
    private SearchHistoryItem mItem;

    public FetchModule(FetchContract.View mView, String mBarcode) {
        this.mView = mView;
        this.mBarcode = mBarcode;
    }

    public FetchModule(FetchContract.View mView, String mGTIN, String mSerialNo, String mBatchNo) {
        this.mView = mView;
        this.mGTIN = mGTIN;
        this.mSerialNo = mSerialNo;
        this.mBatchNo = mBatchNo;
    }

    public FetchModule(FetchContract.View mView, SearchHistoryItem mItem) {
        this.mView = mView;
        this.mItem = mItem;
    }

  @Provides
  @PerActivity
  FetchPresenter provideFetchPresenter(ITSRepository repo) {
    FetchUsecaseImpl interactor = new FetchUsecaseImpl(repo);
      // The checks run in this order, so a history item wins, then a barcode that
      // StringUtils.isNullOrEmpty does not flag; otherwise the GTIN, serial and batch values are
      // passed as they are, even if some are null.
      if (mItem!=null) {
          return new FetchPresenter(mView, interactor, mItem);
      } else if(!StringUtils.isNullOrEmpty(mBarcode)){
          return new FetchPresenter(mView, interactor, mBarcode);
      } else {
          return new FetchPresenter(mView, interactor, mGTIN, mSerialNo, mBatchNo);
      }

  }
}
