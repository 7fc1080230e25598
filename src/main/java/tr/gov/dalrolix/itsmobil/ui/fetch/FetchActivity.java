/*
 * Screen without a layout of its own that takes one drug lookup request from its intent extras,
 * builds the fetch dependency graph around it and then acts on what the presenter decides. One of
 * the three newIntent factories packs either a raw scanned barcode, a GTIN with serial and batch
 * numbers, or a saved search history item. resolveDaggerDependency reads them back under the same
 * keys and picks the matching FetchModule constructor. The presenter then calls navigateToDetail,
 * navigateToReport, showNotRegisteredDialog or navigateToBack, and each of the three navigation
 * methods finishes this activity so it does not stay in the back stack.
 */
package tr.gov.dalrolix.itsmobil.ui.fetch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.di.fetch.DaggerFetchComponent;
import tr.gov.dalrolix.itsmobil.di.fetch.FetchModule;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity;
import tr.gov.dalrolix.itsmobil.ui.detail.DetailActivity;
import tr.gov.dalrolix.itsmobil.ui.report.ReportActivity;
import tr.gov.dalrolix.itsmobil.util.StringUtils;

public class FetchActivity extends BaseActivity<FetchPresenter>
        implements FetchContract.View {

    /**
     * Rebuilt from scratch on every showNotRegisteredDialog call, so it only ever holds the most
     * recent dialog.
     */
    MaterialDialog.Builder materialDialogUnregistered;
    /**
     * Not injected; it stays null until showNotRegisteredDialog creates it.
     */
    PreferencesHelper preferencesHelper;
    /**
     * Keys are prefixed with the class's simple name so they cannot clash with other extras. The
     * newIntent writers and the reader in resolveDaggerDependency must use these same constants.
     */
    private static final String EXTRA_GTIN = FetchActivity.class.getSimpleName() + ".extra_gtin";
    private static final String EXTRA_SERIAL_NO = FetchActivity.class.getSimpleName() + ".extra_serial_no";
    private static final String EXTRA_BATCH_NO = FetchActivity.class.getSimpleName() + ".extra_batch_no";
    private static final String EXTRA_BARCODE = FetchActivity.class.getSimpleName() + ".extra_barcode";
    private static final String EXTRA_SEARCH_HISTORY_ITEM = FetchActivity.class.getSimpleName() + ".extra_search_history_item";

    /**
     * Runs before injection, so the presenter's input can only come from the intent extras here.
     * Priority is history item, then barcode, then GTIN with serial; an intent carrying both a
     * barcode and a GTIN gets the barcode module.
     */
    @Override
    protected void resolveDaggerDependency() {
        String gtin = getIntent().getStringExtra(EXTRA_GTIN);
        String barcode = getIntent().getStringExtra(EXTRA_BARCODE);
        String serialNo = getIntent().getStringExtra(EXTRA_SERIAL_NO);
        String batchNo = getIntent().getStringExtra(EXTRA_BATCH_NO);
        SearchHistoryItem searchHistoryItem = getIntent().getParcelableExtra(EXTRA_SEARCH_HISTORY_ITEM);
        //Aranacak bilgi gelmediyse activity kapatılır
        if(StringUtils.isNullOrEmpty(gtin) && StringUtils.isNullOrEmpty(barcode) &&
                StringUtils.isNullOrEmpty(serialNo) && searchHistoryItem == null){
            // A batch number alone does not count as something to search for. In this case
            // injection is skipped entirely.
            finish();
        }
        else {
            FetchModule fetchModule = null;
            if(searchHistoryItem != null){
                fetchModule = new FetchModule(this, searchHistoryItem);
            }
            else if (StringUtils.isNullOrEmpty(barcode)) {
                // Reached whenever the barcode is empty, so gtin can still be null or empty here
                // if only a serial number was passed.
                fetchModule = new FetchModule(this, gtin, serialNo, batchNo);
            } else {
                fetchModule = new FetchModule(this, barcode);
            }
            DaggerFetchComponent.builder()
                    .appComponent(getAppComponent())
                    .fetchModule(fetchModule)
                    .build()
                    .inject(this);
        }
    }

    @Override
    protected int layoutResId() {
        return 0;
    }

    @Override
    protected void setUpUi() {

    }

    /**
     * Carries the raw scanned string; splitting it into GTIN, serial and batch happens later in
     * the presenter.
     */
    public static Intent newIntent(Context context, String barcode) {
        Intent intent = new Intent(context, FetchActivity.class);
        intent.putExtra(EXTRA_BARCODE, barcode);
        return intent;
    }

    public static Intent newIntent(Context context, String gtin, String serialNo, String batchNo) {
        Intent intent = new Intent(context, FetchActivity.class);
        intent.putExtra(EXTRA_GTIN, gtin);
        intent.putExtra(EXTRA_SERIAL_NO, serialNo);
        intent.putExtra(EXTRA_BATCH_NO, batchNo);
        return intent;
    }

    /**
     * The item travels as a Parcelable extra, and the presenter reads its GTIN, serial and batch
     * fields when it fetches.
     */
    public static Intent newIntent(Context context, SearchHistoryItem searchHistoryItem) {
        Intent intent = new Intent(context, FetchActivity.class);
        intent.putExtra(EXTRA_SEARCH_HISTORY_ITEM, searchHistoryItem);
        return intent;
    }

    @Override
    public void navigateToDetail(Drug drug) {
        // Finishing after the start means pressing back on the detail screen skips this screen and
        // returns to the one before it.
        startActivity(DetailActivity.newIntent(this, drug));
        finish();
    }

    @Override
    public void navigateToReport(Drug drug) {
        startActivity(ReportActivity.newIntent(this, drug));
        finish();
    }

    @Override
    public void showNotRegisteredDialog(final Drug drug) {
        // Inflated with no parent because the view is handed to the dialog as its custom view.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_drug_not_registered, null);
        preferencesHelper = new PreferencesHelper(this);
        TextView textViewDialogTitle = (TextView) view.findViewById(R.id.dialog_title);

        // Null is mapped to "" because a switch on a null String throws. Any status not listed
        // below, including "", leaves the title text as defined in the layout.
        String productStatus = drug.getProductStatus() == null ? "" : drug.getProductStatus();
        String productName = drug.getName() == null ? "" : drug.getName();
        switch (productStatus) {
            case "DEACTIVATED":
                textViewDialogTitle.setText(R.string.deactivated_sentence);
                break;
            case "RECALLED":
                textViewDialogTitle.setText(R.string.recalled_sentence);
                break;
            case "BLOCKED":
                textViewDialogTitle.setText(R.string.blocked_sentence);
                break;
            case "RECALLED_ALL":
                textViewDialogTitle.setText(R.string.recalled_all_sentence);
                break;
        }
        TextView textViewBarcode = (TextView) view.findViewById(R.id.text_view_barcode);
        TextView textViewSerialNo = (TextView) view.findViewById(R.id.text_view_serial_no);
        textViewBarcode.setText(drug.getBarcode());
        textViewSerialNo.setText(drug.getSerialNo());

        // Back presses and outside touches do not dismiss this dialog, so the user has to pick one
        // of its buttons.
        materialDialogUnregistered = new MaterialDialog.Builder(this)
                .customView(view, false)
                .cancelable(false)
                .negativeColor(getResources().getColor(R.color.colorPrimary))
                .positiveColor(getResources().getColor(R.color.colorPrimary))
                .canceledOnTouchOutside(false)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mPresenter.onClickCancelInDialog();
                    }
                });
        // Three button sets are possible. With the preference flag off, only Close is shown. With
        // the flag on but no serial number, only Cancel is shown. With the flag on and a serial
        // number, Report and Cancel are shown, and Report goes through the presenter to
        // ReportActivity with the fetched drug.
        if (!preferencesHelper.getPrefIsFeatureEnable("enable_undefined_product_notification")) {
            materialDialogUnregistered.customView(view, false)
                    .negativeText(R.string.dialog_button_close);
        } else if (drug.getSerialNo() == null) {
            materialDialogUnregistered.customView(view, false)
                    .negativeText(R.string.dialog_button_cancel);
        } else {
            materialDialogUnregistered.customView(view, false)
                    .positiveText(R.string.dialog_button_report)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            mPresenter.onClickReport();
                        }
                    })
                    .negativeText(R.string.dialog_button_cancel);
        }
        materialDialogUnregistered.show();

    }

    @Override
    public void navigateToBack() {
        finish();
    }
}
