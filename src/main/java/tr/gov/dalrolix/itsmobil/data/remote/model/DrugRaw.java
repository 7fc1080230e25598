/*
 * Parcelable record of twenty fields kept entirely as strings, including the production, expiry
 * and system-time values, so nothing here parses or validates them. Instances start empty from the
 * no-arg constructor and are filled through setters. writeToParcel and the protected Parcel
 * constructor move all twenty values by position, and CREATOR lets Android rebuild an instance
 * through that constructor. No method derives anything from the values: every getter returns its
 * field unchanged.
 */
package tr.gov.dalrolix.itsmobil.data.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DrugRaw implements Parcelable {

    private String drugstatus;
    private String gtin;
    private String sn;
    /**
     * Held as text rather than Date, unlike the same-named field in Drug, so whatever format is
     * assigned is kept and parcelled verbatim; the same holds for expireDate and systemTime.
     */
    private String productionDate;
    private String expireDate;
    private String productBn;
    private String drugname;
    private String strength;
    private String supplierName;
    private String genericName;
    private String registrationNum;
    private String dosageForm;
    private String prodregStatus;
    private String marketingStatus;
    private String authStatus;
    /**
     * Only stored and returned; unlike Drug, this class has no method that compares the result
     * code to anything.
     */
    private String result;
    /**
     * Price stays text alongside currency; no numeric conversion or rounding happens in this
     * class.
     */
    private String price;
    private String currency;
    private String systemTime;
    /**
     * Spelled with a lowercase p, with accessors getShowpharmacy and setShowpharmacy, whereas Drug
     * uses showPharmacy.
     */
    private String showpharmacy;

    /**
     * Sets nothing, so every field starts null; a parcel written straight away carries twenty null
     * strings, which the Parcel constructor reads back as null.
     */
    public DrugRaw() {
    }

    public String getDrugstatus() {
        return drugstatus;
    }

    public void setDrugstatus(String drugstatus) {
        this.drugstatus = drugstatus;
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

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getProductBn() {
        return productBn;
    }

    public void setProductBn(String productBn) {
        this.productBn = productBn;
    }

    /**
     * The accessors from strength through authStatus perform no checks, so null or empty strings
     * are stored and returned exactly as given.
     */
    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getStrength() {
        return strength;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public void setRegistrationNum(String registrationNum) {
        this.registrationNum = registrationNum;
    }

    public String getRegistrationNum() {
        return registrationNum;
    }

    public void setProdregStatus(String prodregStatus) {
        this.prodregStatus = prodregStatus;
    }

    public String getProdregStatus() {
        return prodregStatus;
    }

    public void setMarketingStatus(String marketingStatus) {
        this.marketingStatus = marketingStatus;
    }

    public String getMarketingStatus() {
        return marketingStatus;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public String getGenericName() {
        return genericName;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getDrugname() {
        return drugname;
    }

    public void setDrugname(String drugname) {
        this.drugname = drugname;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public String getShowpharmacy() {
        return showpharmacy;
    }

    public void setShowpharmacy(String showpharmacy) {
        this.showpharmacy = showpharmacy;
    }

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 20 strings, all with writeString, so null values pass through. DrugRaw(Parcel) must
     * read them in this same order. The order and types differ from Drug's, so a parcel written by
     * one class cannot be read by the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.drugstatus);
        dest.writeString(this.gtin);
        dest.writeString(this.sn);
        dest.writeString(this.productionDate);
        dest.writeString(this.expireDate);
        dest.writeString(this.productBn);
        dest.writeString(this.drugname);
        dest.writeString(this.strength);
        dest.writeString(this.supplierName);
        dest.writeString(this.genericName);
        dest.writeString(this.registrationNum);
        dest.writeString(this.dosageForm);
        dest.writeString(this.prodregStatus);
        dest.writeString(this.marketingStatus);
        dest.writeString(this.authStatus);
        dest.writeString(this.result);
        dest.writeString(this.price);
        dest.writeString(this.currency);
        dest.writeString(this.systemTime);
        dest.writeString(this.showpharmacy);
    }

    /**
     * Reads the 20 strings back in the order writeToParcel wrote them; a string written as null
     * reads back as null.
     */
    protected DrugRaw(Parcel in) {
        this.drugstatus = in.readString();
        this.gtin = in.readString();
        this.sn = in.readString();
        this.productionDate = in.readString();
        this.expireDate = in.readString();
        this.productBn = in.readString();
        this.drugname = in.readString();
        this.strength = in.readString();
        this.supplierName = in.readString();
        this.genericName = in.readString();
        this.registrationNum = in.readString();
        this.dosageForm = in.readString();
        this.prodregStatus = in.readString();
        this.marketingStatus = in.readString();
        this.authStatus = in.readString();
        this.result = in.readString();
        this.price = in.readString();
        this.currency = in.readString();
        this.systemTime = in.readString();
        this.showpharmacy = in.readString();
    }

    /**
     * createFromParcel hands the parcel to the protected constructor, which consumes it in write
     * order; newArray only allocates, so its slots stay null until filled.
     */
    public static final Parcelable.Creator<DrugRaw> CREATOR = new Parcelable.Creator<DrugRaw>() {
        @Override
        public DrugRaw createFromParcel(Parcel source) {
            return new DrugRaw(source);
        }

        @Override
        public DrugRaw[] newArray(int size) {
            return new DrugRaw[size];
        }
    };
}
