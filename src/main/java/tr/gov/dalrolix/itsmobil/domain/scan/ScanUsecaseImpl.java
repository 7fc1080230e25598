/*
 * Passes search-history reads and removals straight to the repository with no mapping of its own.
 * The results and side effects are whatever the repository gives.
 */
package tr.gov.dalrolix.itsmobil.domain.scan;

import java.util.List;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;

public class ScanUsecaseImpl implements ScanUsecase {
    private ITSRepository mRepository;

    public ScanUsecaseImpl(ITSRepository repository) {
        this.mRepository = repository;
    }

    @Override
    public List<SearchHistoryItem> getSearchHistoryItems() {
        return mRepository.getSearchHistoryItems();
    }

    @Override
    public void removeSearchHistoryItems() {
        mRepository.removeSearchHistoryItems();
    }
}
