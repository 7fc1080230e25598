/*
 * Holds a name and two code strings, set only through the constructor; with no setters an instance
 * keeps its values, and getName returns adi.
 */
package tr.gov.dalrolix.itsmobil.data.remote.model;

public class District {

    private String adi;
    private String ilceKodu;
    private String ilKodu;

    public District(String adi, String ilceKodu, String ilKodu) {
        this.adi = adi;
        this.ilceKodu = ilceKodu;
        this.ilKodu = ilKodu;
    }

    public String getIlceKodu() {
        return ilceKodu;
    }

    public String getIlKodu() {
        return ilKodu;
    }

    public String getName() {
        return adi;
    }
}
