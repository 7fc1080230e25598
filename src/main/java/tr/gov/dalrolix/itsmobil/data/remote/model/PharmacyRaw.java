package tr.gov.dalrolix.itsmobil.data.remote.model;

/**
 * A pharmacy as the server sends it. A zero latitude or longitude means the position is unknown.
 */
public class PharmacyRaw {

    private String name;
    private String address;
    private String phone;
    private String city;
    private String district;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
