/*
 * Wraps a list of PharmacyRaw entries so it can travel between Android components as a Parcel.
 * writeToParcel writes the list, and the Parcel constructor, reached through CREATOR, reads it
 * back.
 */
package tr.gov.dalrolix.itsmobil.data.remote.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tr.gov.dalrolix.itsmobil.data.remote.model.PharmacyRaw;

public class PharmacyResponse implements Parcelable {

    private List<PharmacyRaw> pharmacyList;

    public PharmacyResponse(JSONObject jsonObject) {

    }

    public List<PharmacyRaw> getPharmacyList() {
        return pharmacyList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list are what
     * gets parcelled.
     */
    public void setPharmacyList(List<PharmacyRaw> pharmacyList) {
        this.pharmacyList = pharmacyList;
    }

    public static Creator<PharmacyResponse> getCREATOR() {
        return CREATOR;
    }

    /**
     * Always starts from a new ArrayList and fills it, using PharmacyRaw's class loader to
     * unmarshal the elements.
     */
    protected PharmacyResponse(Parcel in) {
        pharmacyList = new ArrayList<>();
        in.readList(pharmacyList, PharmacyRaw.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(pharmacyList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PharmacyResponse> CREATOR = new Creator<PharmacyResponse>() {
        @Override
        public PharmacyResponse createFromParcel(Parcel in) {
            return new PharmacyResponse(in);
        }

        @Override
        public PharmacyResponse[] newArray(int size) {
            return new PharmacyResponse[size];
        }
    };

}
