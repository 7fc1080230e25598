/*
 * Carries a pharmacy's contact details, optional position and distance between screens as a
 * Parcelable. writeToParcel writes the seven fields in a fixed order, and the protected
 * constructor, reached through CREATOR, reads them back in that same order. A new instance is
 * otherwise filled field by field through the setters. Every field has a getter except the
 * address, which is only set and parcelled.
 */
package tr.gov.dalrolix.itsmobil.data.remote.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pharmacy as the screens show it. location is null when the server gave no position, and
 * distance (metres from the user) is set only for located pharmacies.
 */
public class Pharmacy implements Parcelable {

    private String name;
    private String address;
    private String phone;
    private String city;
    private String district;
    private Location location;
    /**
     * Parcelled as a plain float, so a distance that was never set arrives as 0 on the other side.
     */
    private float distance;

    public Pharmacy() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Reads the values back in the order writeToParcel wrote them.
     */
    protected Pharmacy(Parcel in) {
        name = in.readString();
        address = in.readString();
        phone = in.readString();
        city = in.readString();
        district = in.readString();
        // A null location written by writeToParcel comes back as null, so an unlocated pharmacy
        // stays unlocated. Location's class loader is needed to rebuild the object.
        location = in.readParcelable(Location.class.getClassLoader());
        distance = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(city);
        dest.writeString(district);
        // flags are passed on so Location writes itself under the same mode. A new field must be
        // written here and read at the same place in the constructor, or every later value is
        // misread.
        dest.writeParcelable(location, flags);
        dest.writeFloat(distance);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<Pharmacy> CREATOR = new Creator<Pharmacy>() {
        @Override
        public Pharmacy createFromParcel(Parcel in) {
            return new Pharmacy(in);
        }

        @Override
        public Pharmacy[] newArray(int size) {
            return new Pharmacy[size];
        }
    };
}
