/*
 * Holds a list of DrugRaw entries and parcels it for passing between Android components. Building
 * from a JSONObject starts with an empty list, and setDrugList replaces it.
 */
package tr.gov.dalrolix.itsmobil.data.remote.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tr.gov.dalrolix.itsmobil.data.remote.model.DrugRaw;

public class SearchResponse implements Parcelable {


    /**
     * The list is package-private, so classes in this package can swap or edit it without the
     * setter.
     */
    List<DrugRaw> drugList;
    /**
     * Fills a fresh ArrayList with the entries writeToParcel wrote, using DrugRaw's class loader
     * for the elements.
     */
    protected SearchResponse(Parcel in) {
        drugList = new ArrayList<>();
        in.readList(drugList, DrugRaw.class.getClassLoader());
    }

    public SearchResponse(JSONObject object) {
        this.drugList = new ArrayList<>();

    }
    /**
     * Returns the live list, not a copy.
     */
    public List<DrugRaw> getDrugList() {
        return drugList;
    }

    public void setDrugList(List<DrugRaw> drugList) {
        this.drugList = drugList;
    }

    public static Creator<SearchResponse> getCREATOR() {
        return CREATOR;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(drugList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchResponse> CREATOR = new Creator<SearchResponse>() {
        @Override
        public SearchResponse createFromParcel(Parcel in) {
            return new SearchResponse(in);
        }

        @Override
        public SearchResponse[] newArray(int size) {
            return new SearchResponse[size];
        }
    };
}
