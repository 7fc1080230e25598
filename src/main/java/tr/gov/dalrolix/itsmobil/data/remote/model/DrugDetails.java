/*
 * Parcelable holder for four strings, all null until set. writeToParcel sends them through a
 * parcel in the fixed order result, image, kub, kt, and the protected constructor, which CREATOR
 * calls, reads them back in that same order.
 */
package tr.gov.dalrolix.itsmobil.data.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DrugDetails implements Parcelable {

    private String result;
    private String image;
    private String kub;
    private String kt;

    public DrugDetails() {
    }

    /**
     * The accessor pair is named getResults/setResults but reads and writes the singular result
     * field.
     */
    public String getResults() {
        return result;
    }

    public void setResults(String results) {
        this.result = results;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null, so unset fields cross the parcel and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.image);
        dest.writeString(this.kub);
        dest.writeString(this.kt);
    }

    protected DrugDetails(Parcel in) {
        this.result = in.readString();
        this.image = in.readString();
        this.kub = in.readString();
        this.kt = in.readString();
    }

    public static final Parcelable.Creator<DrugDetails> CREATOR = new Parcelable.Creator<DrugDetails>() {
        @Override
        public DrugDetails createFromParcel(Parcel source) {
            return new DrugDetails(source);
        }

        @Override
        public DrugDetails[] newArray(int size) {
            return new DrugDetails[size];
        }
    };
}
