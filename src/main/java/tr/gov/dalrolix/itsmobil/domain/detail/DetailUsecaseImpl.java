/*
 * Fetches details for one GTIN from the repository and maps the response onto a new DrugDetails,
 * copying the result, image, kub and kt fields. A repository error skips the mapping and reaches
 * the subscriber unchanged.
 */
package tr.gov.dalrolix.itsmobil.domain.detail;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.data.remote.model.DrugDetails;
import tr.gov.dalrolix.itsmobil.data.remote.model.response.FetchDetailResponse;

public class DetailUsecaseImpl implements DetailUsecase {
    private ITSRepository mRepository;

    @Inject
    public DetailUsecaseImpl(ITSRepository repository) {
        mRepository = repository;
    }

    @Override
    public Single<DrugDetails> fetchDrugDetails(final String gtin) {
        return mRepository.fetchDrugDetails(gtin)
                .map(new Function<FetchDetailResponse, DrugDetails>() {
                    @Override
                    public DrugDetails apply(FetchDetailResponse fetchDetailResponse) throws Exception {
                        // An exception thrown inside apply is turned by map into an error on the
                        // returned Single.
                        DrugDetails drugDetails = new DrugDetails();
                        drugDetails.setResults(fetchDetailResponse.getResult());
                        drugDetails.setImage(fetchDetailResponse.getImage());
                        drugDetails.setKub(fetchDetailResponse.getKub());
                        drugDetails.setKt(fetchDetailResponse.getKt());
                        return drugDetails;
                    }
                });
    }
}
