/*
 * Holds the text fields of a product lookup result, such as status, gtin, sn, dates, drug names,
 * price and registration details, and lets Android move them between components as a Parcel. Every
 * field is a String, set through the setters or directly by classes in the same package.
 * writeToParcel writes all twenty-one fields in a fixed sequence. The Parcel constructor, reached
 * through CREATOR, reads them back in that same sequence, so the two lists must stay aligned.
 */
package tr.gov.dalrolix.itsmobil.data.remote.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class FetchResponse implements Parcelable {

    /**
     * These fields are package-private, so code in the same package can read or assign them
     * directly without going through the setters.
     */
    String productStatus;
    String gtin;
    String sn;
    String productionDate;
    String productExpireDate;
    String productBn;
    String drugSupplierName;
    String drugName;
    String drugStatus;
    String result;
    String price;

    /**
     * These fields are private and reachable only through their accessors; in the Parcel they
     * follow price, starting with strength.
     */
    private String strength;
    private String dosageForm;
    private String genericName;
    private String registrationNum;
    private String prodregStatus;
    private String marketingStatus;
    private String authStatus;
    private String currency;
    private String systemTime;
    private String showPharmacy;

    public FetchResponse(JSONObject json) { }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public String getProductExpireDate() {
        return productExpireDate;
    }

    public void setProductExpireDate(String productExpireDate) {
        this.productExpireDate = productExpireDate;
    }

    public String getProductBn() {
        return productBn;
    }

    public void setProductBn(String productBn) {
        this.productBn = productBn;
    }

    public String getDrugSupplierName() {
        return drugSupplierName;
    }

    public void setDrugSupplierName(String drugSupplierName) {
        this.drugSupplierName = drugSupplierName;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugStatus() {
        return drugStatus;
    }

    public void setDrugStatus(String drugStatus) {
        this.drugStatus = drugStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Price is kept as the raw string; nothing here parses or validates it, and the separate
     * currency field is not combined with it.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public String getGenericName() {
        return genericName;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public String getRegistrationNum() {
        return registrationNum;
    }

    public void setRegistrationNum(String registrationNum) {
        this.registrationNum = registrationNum;
    }

    public String getProdregStatus() {
        return prodregStatus;
    }

    public void setProdregStatus(String prodregStatus) {
        this.prodregStatus = prodregStatus;
    }

    public String getMarketingStatus() {
        return marketingStatus;
    }

    public void setMarketingStatus(String marketingStatus) {
        this.marketingStatus = marketingStatus;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * systemTime is stored as text exactly as given; nothing here parses or checks it.
     */
    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    /**
     * showPharmacy is a string rather than a boolean, so callers must interpret its text
     * themselves.
     */
    public String getShowPharmacy() {
        return showPharmacy;
    }

    public void setShowPharmacy(String showPharmacy) {
        this.showPharmacy = showPharmacy;
    }

    /**
     * Gives static access to the same CREATOR instance declared below.
     */
    public static Creator<FetchResponse> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads twenty-one strings in the order writeToParcel wrote them: the eleven package-private
     * fields first, then the ten private ones, ending with showPharmacy. A read out of step, for
     * example swapping gtin and sn, would silently put each value in the other's field, since both
     * are plain strings.
     */
    protected FetchResponse(Parcel in) {
        productStatus = in.readString();
        gtin = in.readString();
        sn = in.readString();
        productionDate = in.readString();
        productExpireDate = in.readString();
        productBn = in.readString();
        drugSupplierName = in.readString();
        drugName = in.readString();
        drugStatus = in.readString();
        result = in.readString();
        price = in.readString();
        strength = in.readString();
        dosageForm = in.readString();
        genericName = in.readString();
        registrationNum = in.readString();
        prodregStatus = in.readString();
        marketingStatus = in.readString();
        authStatus= in.readString();
        currency = in.readString();
        systemTime = in.readString();
        showPharmacy = in.readString();
    }

    /**
     * Writes every field as a string without consulting flags. A null field is written as a null
     * string, so it comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(productStatus);
        dest.writeString(gtin);
        dest.writeString(sn);
        dest.writeString(productionDate);
        dest.writeString(productExpireDate);
        dest.writeString(productBn);
        dest.writeString(drugSupplierName);
        dest.writeString(drugName);
        dest.writeString(drugStatus);
        dest.writeString(result);
        dest.writeString(price);
        dest.writeString(strength);
        dest.writeString(dosageForm);
        dest.writeString(genericName);
        dest.writeString(registrationNum);
        dest.writeString(prodregStatus);
        dest.writeString(marketingStatus);
        dest.writeString(authStatus);
        dest.writeString(currency);
        dest.writeString(systemTime);
        dest.writeString(showPharmacy);
    }

    /**
     * Zero means the Parcel holds no file descriptors that need special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild objects from a Parcel. createFromParcel delegates to the
     * protected Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<FetchResponse> CREATOR = new Creator<FetchResponse>() {
        @Override
        public FetchResponse createFromParcel(Parcel in) {
            return new FetchResponse(in);
        }

        @Override
        public FetchResponse[] newArray(int size) {
            return new FetchResponse[size];
        }
    };
}
