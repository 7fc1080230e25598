/*
 * Drives both search tabs. Barcode input is passed straight to the activity so it can open the
 * fetch screen, while name input starts a drug search whose progress, results and errors are
 * pushed to the name fragment. The fragment views are set by the activity after construction, and
 * at most one name search is kept alive through mSearchDisposable.
 */
package tr.gov.dalrolix.itsmobil.ui.search;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.domain.search.SearchUsecase;
import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter;
import tr.gov.dalrolix.itsmobil.ui.common.event.UpdateSearchHistoryEvent;
import tr.gov.dalrolix.itsmobil.ui.search.bybarcode.SearchByBarcodeContract;
import tr.gov.dalrolix.itsmobil.ui.search.byname.SearchByNameContract;
import tr.gov.dalrolix.itsmobil.util.DisposableUtil;
import tr.gov.dalrolix.itsmobil.util.EventBusUtils;
import tr.gov.dalrolix.itsmobil.util.rx.RxTransformer;

public class SearchPresenter extends BasePresenter<SearchContract.View>
        implements SearchContract.Presenter, SearchByBarcodeContract.Presenter, SearchByNameContract.Presenter {

    private SearchUsecase mSearchUsecase;
    private SearchByNameContract.View mSearchByNameView;
    private SearchByBarcodeContract.View mSearchByBarcodeView;


    /**
     * Holds the latest name search so that a newer query or onDestroy can cancel it; it is still
     * null before the first search.
     */
    private Disposable mSearchDisposable;

    @Inject
    public SearchPresenter(SearchUsecase searchUsecase) {
        mSearchUsecase = searchUsecase;
    }

    @Override
    public void onClickSearch(String gtin, String serial, String batchNo) {
        // No lookup happens here; the three values go unchanged to the activity, which opens the
        // fetch screen with them.
        getView().navigateToFetch(gtin, serial, batchNo);
    }

    void setSearchByNameView(SearchByNameContract.View view) {
        mSearchByNameView = view;
    }

    void setSearchByBarcodeView(SearchByBarcodeContract.View mSearchByBarcodeView) {
        this.mSearchByBarcodeView = mSearchByBarcodeView;
    }

    @Override
    public void onNameChanged(final String query) {
        // Cancels the previous search first, so results for an older query cannot overwrite the
        // list for the current one.
        DisposableUtil.dispose(mSearchDisposable);

        mSearchByNameView.showHideProgress(false);
        mSearchByNameView.clearList();

        // Queries shorter than three characters only clear the list: "as" leaves an empty list,
        // while "asp" starts a search.
        if (query.length() < 3) {
            return;
        }

        // The progress indicator is switched on at subscription and switched off again in both the
        // success and the error handler.
        mSearchDisposable = mSearchUsecase.searchDrug(query)
                .compose(RxTransformer.singleIOSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mSearchByNameView.showHideProgress(true);
                    }
                })
                .subscribe(new Consumer<List<Drug>>() {
                    @Override
                    public void accept(List<Drug> drugs) throws Exception {
                        mSearchByNameView.showHideProgress(false);
                        mSearchByNameView.updateList(drugs);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mSearchByNameView.showHideProgress(false);
                        mSearchByNameView.showError();
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A search still running when the screen goes must not call back into its fragment.
        DisposableUtil.dispose(mSearchDisposable);
    }

    @Override
    public void onClickDrug(Drug drug) {
        // Posts an UpdateSearchHistoryEvent on the event bus first, then asks the activity to open
        // the detail screen for the chosen drug.
        EventBusUtils.post(new UpdateSearchHistoryEvent());
        getView().navigateToDetail(drug);
    }
}
