/*
 * Holds one drug search: a name, a GTIN, drugSn, drugBn and a date, with setters and getters used
 * by the JSON mapper. It can travel through Android Parcels, and its identity for equals and
 * hashCode rests on the three codes alone, which is what lets the preferences history replace an
 * earlier entry for the same drug. compareTo orders items by date only.
 */
package tr.gov.dalrolix.itsmobil.data.local.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

import tr.gov.dalrolix.itsmobil.util.ObjectUtils;

public class SearchHistoryItem implements Parcelable, Comparable<SearchHistoryItem> {
    public static final Creator<SearchHistoryItem> CREATOR = new Creator<SearchHistoryItem>() {
        @Override
        public SearchHistoryItem createFromParcel(Parcel source) {
            return new SearchHistoryItem(source);
        }

        @Override
        public SearchHistoryItem[] newArray(int size) {
            return new SearchHistoryItem[size];
        }
    };

    private String drugName;

    private String drugGTIN;

    private String drugSn;

    private String drugBn;

    private Date date;

    /**
     * No-argument constructor used by the JSON mapper, which then fills fields through the
     * setters.
     */
    public SearchHistoryItem() {
    }

    public SearchHistoryItem(String drugName, String drugGTIN, String drugSn, String drugBn, Date date) {
        this.drugName = drugName;
        this.drugGTIN = drugGTIN;
        this.drugSn = drugSn;
        this.drugBn = drugBn;
        this.date = date;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugGTIN() {
        return drugGTIN;
    }

    public void setDrugGTIN(String drugGTIN) {
        this.drugGTIN = drugGTIN;
    }

    public String getDrugSn() {
        return drugSn;
    }

    public void setDrugSn(String drugSn) {
        this.drugSn = drugSn;
    }

    public String getDrugBn() {
        return drugBn;
    }

    public void setDrugBn(String drugBn) {
        this.drugBn = drugBn;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.drugName);
        dest.writeString(this.drugGTIN);
        dest.writeString(this.drugSn);
        dest.writeString(this.drugBn);
        // A null date is written as -1, and the Parcel constructor turns -1 back into null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
    }

    protected SearchHistoryItem(Parcel in) {
        this.drugName = in.readString();
        this.drugGTIN = in.readString();
        this.drugSn = in.readString();
        this.drugBn = in.readString();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
    }

    @Override
    public boolean equals(Object object) {

        if (this == object) return true;
        // Comparing getClass means an instance of a subclass never equals a plain
        // SearchHistoryItem.
        if (object == null || this.getClass() != object.getClass()) return false;

        SearchHistoryItem searchHistoryItem = (SearchHistoryItem) object;

        // drugName and date take no part, so two searches for the same codes made on different
        // days are equal.
        return ObjectUtils.equals(this.drugGTIN, searchHistoryItem.getDrugGTIN())
                && ObjectUtils.equals(this.drugSn, searchHistoryItem.getDrugSn())
                && ObjectUtils.equals(this.drugBn, searchHistoryItem.getDrugBn());
    }

    @Override
    public int hashCode() {
        // Hashes exactly the three fields that equals compares, so equal items always share a hash
        // code.
        return Objects.hash(drugGTIN, drugSn, drugBn);
    }

    @Override
    public int compareTo(SearchHistoryItem another) {
        // Orders by date alone, so items equal under equals can still compare as non-zero; an
        // ascending sort puts the oldest search first.
        return this.date.compareTo(another.getDate());
    }
}
