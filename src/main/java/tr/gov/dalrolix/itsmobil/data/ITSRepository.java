/*
 * Turns each UI request into a string query map for ITSService and unwraps the response with
 * Single.map. Every remote call adds a "check" value from EncryptionUtil.createCheck over up to
 * three fields; which fields are used differs per call. Search history and the user-valid flag are
 * passed straight to PreferencesHelper. The only state is the two collaborators set in the
 * constructor.
 */
package tr.gov.dalrolix.itsmobil.data;

import io.reactivex.Single;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;
import tr.gov.dalrolix.itsmobil.data.remote.ITSService;
import tr.gov.dalrolix.itsmobil.data.remote.model.DrugRaw;
import tr.gov.dalrolix.itsmobil.data.remote.model.PharmacyRaw;
import tr.gov.dalrolix.itsmobil.data.remote.model.response.FetchDetailResponse;
import tr.gov.dalrolix.itsmobil.data.remote.model.response.FetchResponse;
import tr.gov.dalrolix.itsmobil.data.remote.model.response.GenericResponse;
import tr.gov.dalrolix.itsmobil.util.EncryptionUtil;

public class ITSRepository {
    private ITSService mITSService;
    private PreferencesHelper mPreferencesHelper;

    public ITSRepository(ITSService mITSService, PreferencesHelper preferencesHelper) {
        this.mITSService = mITSService;
        this.mPreferencesHelper = preferencesHelper;
    }

    /**
     * Nulls become "" before both the map and the check are built, so the check is computed over
     * exactly the values sent. ismanual, userkey and device are always sent empty.
     */
    public Single<FetchResponse> fetchDrug(String gtin, String sn, String extra){
        sn = sn == null ? "" : sn;
        gtin = gtin == null ? "" : gtin;
        extra = extra == null ? "" :  extra;

        Map<String, String> query = new HashMap<>();
        query.put("gtin", gtin);
        query.put("sn", sn);
        query.put("check", EncryptionUtil.createCheck(gtin, sn, extra));
        query.put("ismanual", "");
        query.put("userkey", "");
        query.put("device", "");

        return mITSService.fetchDrug(query);
    }

    public Single<FetchDetailResponse> fetchDrugDetails(String gtin){
        // A null gtin is sent, and checked, as "".
        String gtinValue = gtin == null ? "" : gtin;

        Map<String, String> query = new HashMap<>();
        query.put("gtin", gtinValue);
        // Only gtin feeds the check here; the second and third inputs are fixed at "".
        query.put("check", EncryptionUtil.createCheck(gtinValue, "", ""));

        return mITSService.fetchDrugDetails(query);
    }

    /**
     * Unlike fetchDrug, drugName is not defaulted, so a null reaches both the map and createCheck
     * unchanged.
     */
    public Single<List<DrugRaw>> searchDrug(String drugName){
        Map<String, String> query = new HashMap<>();
        query.put("drugName", drugName);
        query.put("check", EncryptionUtil.createCheck(drugName, "", ""));

        return mITSService.searchDrug(query)
                .map(searchResponse -> {
                    // The drug list is printed to standard output and then returned as the
                    // Single's value.
                    System.out.println(searchResponse.getDrugList());
                    return searchResponse.getDrugList();
                });
    }

    public Single<String> reportDrug(String gtin, String sn,
                                     String nameSurname, String phone, String purchasedFrom) {

        Map<String, String> query = new HashMap<>();
        query.put("gtin", gtin);
        query.put("sn", sn);
        // The check covers only gtin and sn, not the reporter's name, phone or seller.
        query.put("check", EncryptionUtil.createCheck(gtin, sn, ""));
        query.put("nameSurname", nameSurname);
        query.put("phone", phone);
        query.put("purchasedFrom", purchasedFrom);

        return mITSService.reportDrug(query)
                .map(GenericResponse::getResult);
    }

    public Single<String> reportSideEffect(String gtin, String sn, String patientName, String patientGender,
                                           String patientAge, String reporterName, String phone, String sideEffect) {
        Map<String, String> query = new HashMap<>();
        query.put("gtin", gtin);
        query.put("sn", sn);
        // As in reportDrug, the check covers only gtin and sn, not the patient or side-effect
        // fields.
        query.put("check", EncryptionUtil.createCheck(gtin, sn, ""));
        query.put("patientName", patientName);
        query.put("patientGender", patientGender);
        query.put("patientAge", patientAge);
        query.put("reporterName", reporterName);
        query.put("phone", phone);
        query.put("sideEffect", sideEffect);

        return mITSService.reportSideEffect(query)
                .map(GenericResponse::getResult);
    }

    public Single<List<PharmacyRaw>> listPharmacy(String gtin, String sn, double lat, double lon){
        Date date = Calendar.getInstance().getTime();
        // Today's date in yyyy-MM-dd form, using the device's default time zone and locale.
        String strDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);

        Map<String, String> query = new HashMap<>();
        query.put("gtin", gtin);
        query.put("dt", strDate);
        // The check is built from the date and sn, yet sn is not sent and gtin is sent without
        // being in the check.
        query.put("check", EncryptionUtil.createCheck(strDate, sn, ""));
        query.put("latitude", String.valueOf(lat));
        query.put("longitude", String.valueOf(lon));

        return mITSService.listPharmacy(query)
                .map(pharmacyResponse -> pharmacyResponse.getPharmacyList());
    }

    public Single<List<PharmacyRaw>> listNobetciPharmacy(String cityId, String districtId, boolean today, double lat, double lon){
        Map<String, String> query = new HashMap<>();
        query.put("cityId", cityId);

        Date date = Calendar.getInstance().getTime();
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an int, so "tomorrow" is exactly 24
        // hours after now.
        Date tomorrow = new Date(date.getTime() + (1000 * 60 * 60 * 24));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        if (today) {
            query.put("dt", format.format(date));
        }
        else {
            query.put("dt", format.format(tomorrow));
        }

        query.put("districtId", districtId);
        // The check reads "dt" back from the map, so it must come after one of the two puts above.
        query.put("check", EncryptionUtil.createCheck(query.get("dt"), "", ""));
        query.put("latitude", String.valueOf(lat));
        query.put("longitude", String.valueOf(lon));

        return mITSService.listDutyPharmacies(query)
                .map(dutyPharmacyResponse -> dutyPharmacyResponse.getDutyPharmacyList());
    }

    /**
     * These remaining methods hand storage of search history and the user-valid flag directly to
     * PreferencesHelper.
     */
    public void storeSearchHistoryItem(SearchHistoryItem searchHistoryItem) {
        mPreferencesHelper.storeSearchHistoryItem(searchHistoryItem);
    }

    public boolean isUserValid(){
        return mPreferencesHelper.isUserValid();
    }

    public void setUserValid(boolean userValid){
        mPreferencesHelper.setUserValid(userValid);
    }

    public List<SearchHistoryItem> getSearchHistoryItems() {
        return mPreferencesHelper.getSearchHistoryItems();
    }

    public void removeSearchHistoryItems() {
        mPreferencesHelper.removeSearchHistoryItems();
    }
}
