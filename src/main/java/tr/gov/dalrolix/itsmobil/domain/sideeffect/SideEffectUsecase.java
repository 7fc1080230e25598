/*
 * Contract for submitting a side-effect report tied to a drug's code and serial number, with
 * patient and reporter details, plus reading and setting the user-valid flag.
 */
package tr.gov.dalrolix.itsmobil.domain.sideeffect;

import io.reactivex.Single;

public interface SideEffectUsecase {
    Single<Boolean> reportSideEffect(String gtin,
                                     String serialNo,
                                     String patientName,
                                     String patientGender,
                                     String patientAge,
                                     String reporterName,
                                     String phone,
                                     String sideEffect);
    boolean isUserValid();
    void setUserValid();
}
