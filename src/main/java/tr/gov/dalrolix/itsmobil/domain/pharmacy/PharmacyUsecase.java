package tr.gov.dalrolix.itsmobil.domain.pharmacy;

import io.reactivex.Single;

import java.util.List;

import tr.gov.dalrolix.itsmobil.data.remote.model.Pharmacy;

/**
 * Pharmacy lookups by drug, or on duty by city and district, with the caller's coordinates used
 * for ordering.
 */
public interface PharmacyUsecase {
    Single<List<Pharmacy>> listPharmacy(String gtin, String serialNo,double latitude,double longitude);
    Single<List<Pharmacy>> listNobetciPharmacy(String city, String district, boolean today,double latitude,double longitude);
}
