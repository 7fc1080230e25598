/*
 * Defines both sides of the fetch screen's view–presenter pair: View lists the outcomes the
 * activity must render, and Presenter adds the report action on top of the base presenter
 * callbacks.
 */
package tr.gov.dalrolix.itsmobil.ui.fetch;

import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.ui.common.base.IPresenter;
import tr.gov.dalrolix.itsmobil.ui.common.base.IView;

public class FetchContract {

    public interface View extends IView {

        void navigateToDetail(Drug drug);

        void navigateToReport(Drug drug);

        void showNotRegisteredDialog(Drug drug);

        void navigateToBack();

    }

    interface Presenter extends IPresenter {

        void onClickReport();

    }
}
