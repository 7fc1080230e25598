/*
 * Carries a list of PharmacyRaw entries and lets Android pass it between components as a Parcel.
 * writeToParcel writes the list with writeList, and the Parcel constructor, reached through
 * CREATOR, reads it back.
 */
package tr.gov.dalrolix.itsmobil.data.remote.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tr.gov.dalrolix.itsmobil.data.remote.model.PharmacyRaw;

public class DutyPharmacyResponse implements Parcelable {

    private List<PharmacyRaw> pharmacyList;

    public DutyPharmacyResponse(JSONObject obj) {

    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object and in what writeToParcel later writes.
     */
    public List<PharmacyRaw> getDutyPharmacyList() {
        return pharmacyList;
    }

    public void setPharmacyList(List<PharmacyRaw> pharmacyList) {
        this.pharmacyList = pharmacyList;
    }

    public static Creator<DutyPharmacyResponse> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads back what writeToParcel wrote into a fresh ArrayList; PharmacyRaw's class loader is
     * what lets the Parcel rebuild each element.
     */
    protected DutyPharmacyResponse(Parcel in) {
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

    public static final Creator<DutyPharmacyResponse> CREATOR = new Creator<DutyPharmacyResponse>() {
        @Override
        public DutyPharmacyResponse createFromParcel(Parcel in) {
            return new DutyPharmacyResponse(in);
        }

        @Override
        public DutyPharmacyResponse[] newArray(int size) {
            return new DutyPharmacyResponse[size];
        }
    };

}
