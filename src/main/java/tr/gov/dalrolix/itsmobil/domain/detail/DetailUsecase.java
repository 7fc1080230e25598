package tr.gov.dalrolix.itsmobil.domain.detail;

import io.reactivex.Single;

import tr.gov.dalrolix.itsmobil.data.remote.model.DrugDetails;

/**
 * Looks up details for one GTIN, emitting one result or an error.
 */
public interface DetailUsecase {
    Single<DrugDetails> fetchDrugDetails(String gtin);
}
