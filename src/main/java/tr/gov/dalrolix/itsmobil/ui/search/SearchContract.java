/*
 * Declares the navigation callbacks the search screen offers and the presenter's entry point for a
 * barcode search click. The Presenter interface has package access, so only classes in this
 * package can refer to it.
 */
package tr.gov.dalrolix.itsmobil.ui.search;

import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.ui.common.base.IPresenter;
import tr.gov.dalrolix.itsmobil.ui.common.base.IView;

public class SearchContract {
    public interface View extends IView {
        void navigateToFetch(String gtin, String serial, String batchNo);
        void navigateToDetail(Drug drug);
    }
    interface Presenter extends IPresenter{
        void onClickSearch(String gtin, String serial, String batchNo);
    }
}
