package tr.gov.dalrolix.itsmobil.domain.report;

import io.reactivex.Single;

/**
 * Drug report submission and a user-validity flag kept by the repository.
 */
public interface ReportUsecase {
    Single<Boolean> reportDrug(String registrationNum,String gtin,String serialNumber,String batchNumber,String description);
    boolean isUserValid();
    void setUserValid();
}
