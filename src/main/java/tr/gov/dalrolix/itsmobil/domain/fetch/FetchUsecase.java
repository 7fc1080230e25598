/*
 * Declares a drug lookup that takes either a raw scanned barcode or its GTIN, serial and batch
 * already split out, plus saving a search history entry.
 */
package tr.gov.dalrolix.itsmobil.domain.fetch;

import io.reactivex.Single;

import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;

public interface FetchUsecase {
    Single<Drug> fetchDrug(final String barcode);

    Single<Drug> fetchDrug(final String barcodeGTIN, final String barcodeSN, final String barcodeBATCH);

    void storeSearchHistoryItem(SearchHistoryItem searchHistoryItem);
}
