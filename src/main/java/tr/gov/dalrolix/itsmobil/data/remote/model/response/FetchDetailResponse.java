/*
 * Holds four text values (result, image, kub and kt), reached through getters and setters, and
 * carries them across Android components as a Parcel. writeToParcel and the Parcel constructor
 * handle the fields in the same fixed order, and CREATOR relies on that order when it rebuilds an
 * object.
 */
package tr.gov.dalrolix.itsmobil.data.remote.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class FetchDetailResponse implements Parcelable {
    String result;
    String image;
    String kub;

    public FetchDetailResponse(JSONObject obj) {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Declared among the accessors but parcelled last, after kub; where it sits in the class has
     * no effect on the Parcel layout.
     */
    String kt;



    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getKub() {
        return kub;
    }

    public void setKub(String kub) {
        this.kub = kub;
    }

    public String getKt() {
        return kt;
    }

    public void setKt(String kt) {
        this.kt = kt;
    }

    public static Creator<FetchDetailResponse> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. A new field has to go in
     * at the same spot in both methods, or the values shift into the wrong fields.
     */
    protected FetchDetailResponse(Parcel in) {
        result = in.readString();
        image= in.readString();
        kub = in.readString();
        kt= in.readString();



    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(result);
        dest.writeString(image);
        dest.writeString(kub);
        dest.writeString(kt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FetchDetailResponse> CREATOR = new Creator<FetchDetailResponse>() {
        @Override
        public FetchDetailResponse createFromParcel(Parcel in) {
            return new FetchDetailResponse(in);
        }

        @Override
        public FetchDetailResponse[] newArray(int size) {
            return new FetchDetailResponse[size];
        }
    };
}
