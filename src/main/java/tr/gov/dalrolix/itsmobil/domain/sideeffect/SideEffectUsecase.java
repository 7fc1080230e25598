package tr.gov.dalrolix.itsmobil.domain.sideeffect;

import io.reactivex.Single;

/**
 * Side-effect report submission, plus the same repository user-validity flag that ReportUsecase
 * exposes.
 */
public interface SideEffectUsecase {
    Single<Boolean> reportSideEffect(String registrationNum,
                                     String barcode,
                                     String serialNo,
                                     String batchNo,
                                     String drugName,
                                     String sideEffect,
                                     String reporterName,
                                     String reportersContact);
    boolean isUserValid();
    void setUserValid();
}
