/*
 * Contract for reading the stored search history and for clearing all of it.
 */
package tr.gov.dalrolix.itsmobil.domain.scan;

import java.util.List;

import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;

public interface ScanUsecase {
    List<SearchHistoryItem> getSearchHistoryItems();
    void removeSearchHistoryItems();
}
