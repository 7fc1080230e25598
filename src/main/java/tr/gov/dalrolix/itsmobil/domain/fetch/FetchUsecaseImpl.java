/*
 * Looks up a drug by barcode. The one-argument fetchDrug splits a GS1 string into GTIN, serial and
 * batch, then passes them to the three-argument overload. That overload asks the repository and
 * maps the FetchResponse onto a new Drug, parsing the three date strings.
 */
package tr.gov.dalrolix.itsmobil.domain.fetch;

import android.util.Log;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.data.remote.model.response.FetchResponse;
import tr.gov.dalrolix.itsmobil.util.DateUtils;

/**
 * The last parsed GTIN, serial and batch are kept in fields. They are cleared before each barcode
 * is parsed, so a barcode lacking one of them leaves it null.
 */
public class FetchUsecaseImpl implements FetchUsecase {
    private ITSRepository mRepository;
    private String barcodeGTIN;
    private String barcodeSN;
    private String barcodeBATCH;

    @Inject
    public FetchUsecaseImpl(ITSRepository repository) {
        mRepository = repository;
    }

    @Override
    public Single<Drug> fetchDrug(final String barcode) {
        barcodeGTIN = barcodeSN = barcodeBATCH = null;
        createGTINSN(barcode);
        // The fields are read right after parsing and passed straight to the repository call, so
        // they hold this barcode's values.
        return fetchDrug(barcodeGTIN, barcodeSN, barcodeBATCH);
    }

    @Override
    public Single<Drug> fetchDrug(String barcodeGTIN, String barcodeSN, String barcodeBATCH) {
        return mRepository.fetchDrug(barcodeGTIN, barcodeSN, barcodeBATCH)
                .map(new Function<FetchResponse, Drug>() {
                    @Override
                    public Drug apply(FetchResponse fetchResponse) throws Exception {
                        Drug drug = new Drug();
                        drug.setProductStatus(fetchResponse.getProductStatus());
                        drug.setExpireDate(DateUtils.parse(fetchResponse.getProductExpireDate(), "dd/MM/yyyy"));
                        drug.setProductionDate(DateUtils.parse(fetchResponse.getProductionDate(), "dd/MM/yyyy"));
                        drug.setBarcode(fetchResponse.getGtin());
                        drug.setSupplierName(fetchResponse.getDrugSupplierName());
                        drug.setStrength(fetchResponse.getStrength());
                        drug.setAuthStatus(fetchResponse.getAuthStatus());
                        drug.setDosageForm(fetchResponse.getDosageForm());
                        drug.setGenericName(fetchResponse.getGenericName());
                        drug.setMarketingStatus(fetchResponse.getMarketingStatus());
                        drug.setProdregStatus(fetchResponse.getProdregStatus());
                        drug.setRegistrationNum(fetchResponse.getRegistrationNum());
                        drug.setSerialNo(fetchResponse.getSn());
                        drug.setBatchNo(fetchResponse.getProductBn());
                        drug.setName(fetchResponse.getDrugName());
                        drug.setResult(fetchResponse.getResult());
                        drug.setPrice(fetchResponse.getPrice());
                        drug.setCurrency(fetchResponse.getCurrency());
                        drug.setSystemTime(DateUtils.parse(fetchResponse.getSystemTime(), "yyyy-MM-dd HH:mm:ss"));
                        drug.setShowPharmacy(fetchResponse.getShowPharmacy());
                        return drug;
                    }
                });
    }

    @Override
    public void storeSearchHistoryItem(SearchHistoryItem searchHistoryItem) {
        mRepository.storeSearchHistoryItem(searchHistoryItem);
    }

    private void createGTINSN(String BarcodeData) {
        try {
            // Separator characters become '#' so each field ends at a split point. For example,
            // "01" plus 14 digits plus "1700000010LOT1", then a separator, then "21SN99", splits
            // into two segments. The first gives the GTIN, skips the 17 date and yields batch
            // LOT1; the second yields serial SN99.
            String barcode = BarcodeData.replaceAll("[^A-Za-z0-9]", "#");
            String[] segments = barcode.split("#");
            for (String barcodeValue : segments) {
                BarcodeProcess(barcodeValue);
            }
        } catch (Exception exp) {
            // An exception stops parsing at that point, for example when substring throws on an 01
            // segment shorter than 16 characters. Later segments are not read, and fields set
            // earlier keep their values.
            Log.d("Exception", exp.getMessage());
        }
    }

    // Parses GS1 application identifiers: 01 GTIN, 17 and 11 dates (skipped), 10 batch, 21 serial
    private void BarcodeProcess(String barcodeValue) {
        // Segments shorter than two characters are skipped, including the empty ones that split
        // yields between adjacent separators.
        if (barcodeValue.length() < 2) {
            return;
        }
        String appID = barcodeValue.substring(0, 2);
        if (appID.equals("01")) {
            // The GTIN is the 14 characters after "01". Text past index 16 is another identifier
            // joined without a separator, so it is parsed again.
            barcodeGTIN = barcodeValue.substring(2, 16);
            if (barcodeValue.length() > 16) {
                BarcodeProcess(barcodeValue.substring(16));
            }
        } else if (appID.equals("17")) {
            // The 2-character code and its six-digit date make 8 characters. A segment of exactly
            // 8 ends here.
            if (barcodeValue.length() > 8) {
                BarcodeProcess(barcodeValue.substring(8));
            }
        } else if (appID.equals("11")) {
            if (barcodeValue.length() > 8) {
                BarcodeProcess(barcodeValue.substring(8));
            }
        } else if (appID.equals("10")) {
            // Batch and serial run to the end of the segment, and a later 10 or 21 overwrites an
            // earlier one.
            barcodeBATCH = barcodeValue.substring(2);
        } else if (appID.equals("21")) {
            barcodeSN = barcodeValue.substring(2);
        }
    }
}
