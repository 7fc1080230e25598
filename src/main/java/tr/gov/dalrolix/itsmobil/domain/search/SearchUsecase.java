/*
 * Contract for a drug search that emits a list of display models, and for saving a search-history
 * entry.
 */
package tr.gov.dalrolix.itsmobil.domain.search;

import io.reactivex.Single;

import java.util.List;

import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;

public interface SearchUsecase {
    Single<List<Drug>> searchDrug(String query);
    void storeSearchHistoryItem(SearchHistoryItem item);
}
