/*
 * Declares the calls between the name-search screen and its presenter: typed names and taps go up,
 * and progress, list and error updates come back.
 */
package tr.gov.dalrolix.itsmobil.ui.search.byname;

import java.util.List;

import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;

public class SearchByNameContract {

    public interface View {
        void showHideProgress(boolean isVisible);
        void updateList(List<Drug> drugList);
        void clearList();
        void showError();
    }

    public interface Presenter {
        void onNameChanged(String name);
        void onClickDrug(Drug drug);
    }
}
