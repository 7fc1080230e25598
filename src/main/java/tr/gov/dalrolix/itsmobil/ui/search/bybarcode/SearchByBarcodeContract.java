package tr.gov.dalrolix.itsmobil.ui.search.bybarcode;

public class SearchByBarcodeContract {

    public interface View {
    }

    public interface Presenter {
        /**
         * securityCode is the third part of the query; the barcode fragment passes it as an empty
         * string.
         */
        void onClickSearch(String barcodeNo, String serialNo, String securityCode);
    }
}
