package tr.gov.dalrolix.itsmobil.ui.search.bybarcode;

public class SearchByBarcodeContract {

    public interface View {
    }

    public interface Presenter {
        /**
         * batchNo is the third part of the query; the barcode fragment passes it as an empty
         * string.
         */
        void onClickSearch(String gtin, String serialNo, String batchNo);
    }
}
