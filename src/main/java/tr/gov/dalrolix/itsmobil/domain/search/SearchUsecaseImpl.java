/*
 * Runs a drug search through the repository and converts each raw result into a Drug model,
 * copying fields one by one and parsing three date strings. Saving a history entry is passed
 * straight through to the repository.
 */
package tr.gov.dalrolix.itsmobil.domain.search;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.data.remote.model.DrugRaw;
import tr.gov.dalrolix.itsmobil.util.DateUtils;

public class SearchUsecaseImpl implements SearchUsecase {
    private ITSRepository mRepository;

    public SearchUsecaseImpl(ITSRepository repository) {
        this.mRepository = repository;
    }

    @Override
    public Single<List<Drug>> searchDrug(String query) {
        return mRepository.searchDrug(query)
                .map(new Function<List<DrugRaw>, List<Drug>>() {
                    @Override
                    public List<Drug> apply(List<DrugRaw> srcDrugs) throws Exception {
                        // The output keeps the input's order and size, with one Drug per raw item,
                        // and an empty result gives an empty list.
                        List<Drug> dstDrugs = new ArrayList<>();
                        for (DrugRaw item : srcDrugs) {
                            Drug model = new Drug();
                            // Several fields are renamed on the way: drugstatus becomes
                            // productStatus, gtin becomes barcode, sn becomes serialNo, productBn
                            // becomes batchNo and drugname becomes name. A raw field not copied
                            // here is dropped.
                            model.setProductStatus(item.getDrugstatus());
                            model.setStrength(item.getStrength());
                            model.setSupplierName(item.getSupplierName());
                            model.setProdregStatus(item.getProdregStatus());
                            model.setAuthStatus(item.getAuthStatus());
                            model.setGenericName(item.getGenericName());
                            model.setMarketingStatus(item.getMarketingStatus());
                            model.setRegistrationNum(item.getRegistrationNum());
                            model.setDosageForm(item.getDosageForm());
                            // Expiry and production dates arrive as day/month/year with slashes,
                            // while systemTime below uses year-month-day with a 24-hour time. Each
                            // parse must use the pattern that matches its own field.
                            model.setExpireDate(DateUtils.parse(item.getExpireDate(), "dd/MM/yyyy"));
                            model.setProductionDate(DateUtils.parse(item.getProductionDate(),"dd/MM/yyyy"));
                            model.setBarcode(item.getGtin());
                            model.setSerialNo(item.getSn());
                            model.setBatchNo(item.getProductBn());
                            model.setName(item.getDrugname());
                            model.setResult(item.getResult());
                            model.setPrice(item.getPrice());
                            model.setCurrency(item.getCurrency());
                            model.setSystemTime(DateUtils.parse(item.getSystemTime(), "yyyy-MM-dd HH:mm:ss"));
                            model.setShowPharmacy(item.getShowpharmacy());
                            dstDrugs.add(model);
                        }
                        return dstDrugs;
                    }
                });
    }



    @Override
    public void storeSearchHistoryItem(SearchHistoryItem item) {
        mRepository.storeSearchHistoryItem(item);
    }
}
