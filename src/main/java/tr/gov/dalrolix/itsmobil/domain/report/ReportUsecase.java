/*
 * Contract for reporting a suspect drug and for reading and setting a stored user-valid flag.
 */
package tr.gov.dalrolix.itsmobil.domain.report;

import io.reactivex.Single;

public interface ReportUsecase {
    Single<Boolean> reportDrug(String gtin,String serialNo,String nameSurname,String phone,String purchasedFrom);
    boolean isUserValid();
    void setUserValid();
}
