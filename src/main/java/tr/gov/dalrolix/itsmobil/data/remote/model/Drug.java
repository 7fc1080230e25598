/*
 * Carries one record as typed fields and lets it cross Android component boundaries as a
 * Parcelable. Three time values are Dates and everything else is a string. writeToParcel and the
 * protected Parcel constructor must stay in lockstep, moving twenty values in one fixed order.
 * CREATOR is how Android rebuilds instances, and isRegistered and isExpired derive flags from the
 * result string alone.
 */
package tr.gov.dalrolix.itsmobil.data.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Drug implements Parcelable {

    private String productStatus;
    private String barcode;
    private String serialNo;
    /**
     * productionDate, expireDate and systemTime are the only non-string fields; writeToParcel
     * encodes each as a long rather than a string.
     */
    private Date productionDate;
    private Date expireDate;
    private String batchNo;
    private String name;
    private String result;
    /**
     * Kept as text along with currency; nothing here parses it as a number.
     */
    private String price;
    private String currency;
    private Date systemTime;
    private String supplierName;
    private String strength;
    private String genericName;
    private String registrationNum;
    private String prodregStatus;
    private String marketingStatus;
    private String authStatus;
    private String dosageForm;
    private String showPharmacy;

    /**
     * A fresh instance has every field null; written to a parcel it yields seventeen null strings
     * and three -1 longs.
     */
    public Drug() {
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public Date getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(Date productionDate) {
        this.productionDate = productionDate;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public String getGenericName() {
        return genericName;
    }

    public void setMarketingStatus(String marketingStatus) {
        this.marketingStatus = marketingStatus;
    }

    public String getMarketingStatus() {
        return marketingStatus;
    }

    public void setProdregStatus(String prodregStatus) {
        this.prodregStatus = prodregStatus;
    }

    public String getProdregStatus() {
        return prodregStatus;
    }

    public void setRegistrationNum(String registrationNum) {
        this.registrationNum = registrationNum;
    }

    public String getRegistrationNum() {
        return registrationNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Date getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(Date systemTime) {
        this.systemTime = systemTime;
    }

    public String getShowPharmacy() {
        return showPharmacy;
    }

    public void setShowPharmacy(String showPharmacy) {
        this.showPharmacy = showPharmacy;
    }

    /**
     * Returns 0: no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR flag is not
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seventeen strings and three longs. The protected Parcel constructor reads them back
     * by position, so inserting, removing or reordering a line here without the same change there
     * shifts every later field into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productStatus);
        dest.writeString(this.barcode);
        dest.writeString(this.serialNo);
        // A null date is written as -1 and a set one as its epoch milliseconds; for example a Date
        // built from 1700000000000 writes that long, while null writes -1.
        dest.writeLong(this.productionDate != null ? this.productionDate.getTime() : -1);
        dest.writeLong(this.expireDate != null ? this.expireDate.getTime() : -1);
        dest.writeString(this.batchNo);
        dest.writeString(this.name);
        dest.writeString(this.result);
        dest.writeString(this.price);
        dest.writeString(this.currency);
        dest.writeLong(this.systemTime != null ? this.systemTime.getTime() : -1);
        dest.writeString(this.supplierName);
        dest.writeString(this.strength);
        dest.writeString(this.genericName);
        dest.writeString(this.registrationNum);
        dest.writeString(this.prodregStatus);
        dest.writeString(this.marketingStatus);
        dest.writeString(this.authStatus);
        dest.writeString(this.dosageForm);
        dest.writeString(this.showPharmacy);
    }

    /**
     * Reads values in exactly the sequence writeToParcel wrote them; the parcel carries no field
     * names, only order and type.
     */
    protected Drug(Parcel in) {
        this.productStatus = in.readString();
        this.barcode = in.readString();
        this.serialNo = in.readString();
        long tmpProductionDate = in.readLong();
        // A long read as -1 becomes null and any other value becomes a new Date, so a date written
        // as null comes back as null.
        this.productionDate = tmpProductionDate == -1 ? null : new Date(tmpProductionDate);
        long tmpExpireDate = in.readLong();
        this.expireDate = tmpExpireDate == -1 ? null : new Date(tmpExpireDate);
        this.batchNo = in.readString();
        this.name = in.readString();
        this.result = in.readString();
        this.price = in.readString();
        this.currency = in.readString();
        long tmpSystemTime = in.readLong();
        this.systemTime = tmpSystemTime == -1 ? null : new Date(tmpSystemTime);
        this.supplierName = in.readString();
        this.strength = in.readString();
        this.genericName = in.readString();
        this.registrationNum = in.readString();
        this.prodregStatus = in.readString();
        this.marketingStatus = in.readString();
        this.authStatus = in.readString();
        this.dosageForm = in.readString();
        this.showPharmacy = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a Drug, which delegates to the protected
     * constructor; newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<Drug> CREATOR = new Parcelable.Creator<Drug>() {
        @Override
        public Drug createFromParcel(Parcel source) {
            return new Drug(source);
        }

        @Override
        public Drug[] newArray(int size) {
            return new Drug[size];
        }
    };

    /**
     * True for every result except exactly "10201", including a null result, because the constant
     * is the receiver of equals and no other code is checked.
     */
    public boolean isRegistered() {
        return !"10201".equals(result);
    }

    /**
     * True only when result is exactly "10000"; null or any other code gives false. The two checks
     * are independent: "10000" makes both isExpired and isRegistered return true.
     */
    public boolean isExpired() {
        return "10000".equals(result);
    }
}
