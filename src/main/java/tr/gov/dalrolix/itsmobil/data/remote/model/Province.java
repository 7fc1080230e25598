/*
 * Holds a name and code pair fixed at construction; the fields are package-private, so classes in
 * this package can change them directly.
 */
package tr.gov.dalrolix.itsmobil.data.remote.model;

public class Province {

    String provinceName;
    String provinceCode;

    public Province(String provinceName, String provinceCode) {
        this.provinceName = provinceName;
        this.provinceCode = provinceCode;
    }

    public String getCode() {
        return provinceCode;
    }

    public String getName() {
        return provinceName;
    }

}
