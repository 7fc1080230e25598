/*
 * Forwards drug reports and the user-valid flag to the repository, turning the repository's string
 * reply into a success boolean.
 */
package tr.gov.dalrolix.itsmobil.domain.report;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;

public class ReportUsecaseImpl implements ReportUsecase {
    private ITSRepository mRepository;

    public ReportUsecaseImpl(ITSRepository repository) {
        this.mRepository = repository;
    }

    @Override
    public Single<Boolean> reportDrug(String gtin, String serialNo, String nameSurname, String phone, String purchasedFrom) {
        return mRepository.reportDrug(gtin,serialNo,nameSurname,phone,purchasedFrom)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                       // Only the exact reply "00000" counts as success. Any other string,
                       // including padded variants, yields false rather than an error.
                       return s.equals("00000");
                    }
                });
    }

    @Override
    public boolean isUserValid() {
        return mRepository.isUserValid();
    }

    @Override
    public void setUserValid() {
        // Always stores true, and this class offers no way to clear the flag.
        mRepository.setUserValid(true);
    }
}
