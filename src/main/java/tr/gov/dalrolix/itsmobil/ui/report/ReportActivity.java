/*
 * Screen where the user reports a scanned drug: it shows the drug's barcode and serial number,
 * collects full name, phone and place of purchase, and hands them to the injected presenter when
 * the report button is pressed. The drug arrives as a Parcelable extra built by newIntent and goes
 * into the Dagger module along with the activity, so the presenter gets both. The phone field
 * carries a pattern mask whose watcher is swapped when the field is emptied, and the mask
 * characters are stripped again before the number leaves the screen. The presenter drives the
 * dialogs through the view methods, and success ends this screen and opens ScanActivity.
 */
package tr.gov.dalrolix.itsmobil.ui.report;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.szagurskii.patternedtextwatcher.PatternedTextWatcher;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.di.report.DaggerReportComponent;
import tr.gov.dalrolix.itsmobil.di.report.ReportModule;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity;
import tr.gov.dalrolix.itsmobil.ui.scan.ScanActivity;

public class ReportActivity extends BaseActivity<ReportPresenter> implements ReportContract.View
{
    /**
     * Key for the drug extra, prefixed with the simple class name so it reads
     * "ReportActivity.extra_drug"; newIntent and resolveDaggerDependency must both use this
     * constant.
     */
    private static final String EXTRA_DRUG = ReportActivity.class.getSimpleName() + ".extra_drug";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_view_barcode)
    TextView textViewBarcode;
    @BindView(R.id.text_view_serial_no)
    TextView textViewSerialNo;
    @BindView(R.id.edit_text_full_name)
    EditText editTextFullName;
    @BindView(R.id.edit_text_phone)
    EditText editTextPhone;
    @BindView(R.id.edit_text_purchased_from)
    EditText editTextPurchasedFrom;
    /**
     * Kept so hideEnterSMSCodeDialog can close the dialog that showEnterSMSCodeDialog opened; null
     * until that dialog is first shown.
     */
    private MaterialDialog enterSMSCodeDialog;
    /**
     * Indexes into textWatchers: slot 0 holds the mask attached at start-up, slot 1 the one
     * attached each time the field is cleared.
     */
    final int FIRST_PHONE_MASK = 0, SECOND_PHONE_MASK = 1;
    final TextWatcher[] textWatchers = new TextWatcher[2];

    /**
     * The Drug is stored as a Parcelable extra and read back in resolveDaggerDependency, so
     * callers must start this screen through this method or use the same key.
     */
    public static Intent newIntent(Context context, Drug drug)
    {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(EXTRA_DRUG, drug);
        return intent;
    }

    @Override
    protected int layoutResId()
    {
        return R.layout.activity_report;
    }

    @Override
    protected void resolveDaggerDependency()
    {
        // Reads the drug written by newIntent and hands it with this activity to ReportModule, so
        // the presenter built by the component gets both the view and the drug.
        Drug drug = getIntent().getParcelableExtra(EXTRA_DRUG);
        DaggerReportComponent.builder()
                .appComponent(getAppComponent())
                .reportModule(new ReportModule(this, drug))
                .build().inject(this);
    }

    @Override
    protected void setUpUi()
    {
        // The "#" characters mark the digit slots and the other characters of the 16-character
        // pattern are filled in by the watcher; respectPatternLength keeps the text from growing
        // past the pattern.
        textWatchers[FIRST_PHONE_MASK] = new PatternedTextWatcher.Builder("(05##) ### ## ##")
                .fillExtraCharactersAutomatically(true)
                .deleteExtraCharactersAutomatically(false)
                .specialChar("#")
                .respectPatternLength(true)
                .saveAllInput(false)
                .build();

        // Set up the same way as the first mask; a separate instance exists so it can be attached
        // on its own after the field is cleared in setUpEditTexts.
        textWatchers[SECOND_PHONE_MASK] = new PatternedTextWatcher.Builder("(05##) ### ## ##")
                .fillExtraCharactersAutomatically(true)
                .deleteExtraCharactersAutomatically(false)
                .specialChar("#")
                .respectPatternLength(true)
                .saveAllInput(false)
                .build();

        // Both masks must exist before setUpEditTexts runs, since it registers
        // textWatchers[FIRST_PHONE_MASK] directly.
        setUpToolbar();
        setUpEditTexts();
    }

    private void setUpToolbar()
    {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle(getString(R.string.toolbar_title_report));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_report_status_bar));
        }

    }

    private void setUpEditTexts()
    {
        editTextPhone.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Registered before the clearing watcher below, so the mask handles each change first.
        editTextPhone.addTextChangedListener(textWatchers[FIRST_PHONE_MASK]);
        //switch to the second mask once the user clears the field
        editTextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // When the field becomes empty, both masks are removed before the second is added
                // again; removing a watcher that is not attached has no effect, and removing the
                // second first keeps it from being registered twice when the user clears the field
                // again and again.
                if (String.valueOf(text).equals("")) {
                    editTextPhone.removeTextChangedListener(textWatchers[FIRST_PHONE_MASK]);
                    editTextPhone.removeTextChangedListener(textWatchers[SECOND_PHONE_MASK]);
                    editTextPhone.addTextChangedListener(textWatchers[SECOND_PHONE_MASK]);
                }
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });

        // Limits typed characters to digits, spaces and parentheses, the same characters the mask
        // pattern produces.
        editTextPhone.setKeyListener(DigitsKeyListener.getInstance("0123456789 ()"));
    }

    @Override
    public void loadDrug(Drug drug)
    {
        //show received drug barcode and serial no.
        textViewBarcode.setText(drug.getBarcode());
        textViewSerialNo.setText(drug.getSerialNo());
    }

    @Override
    public void showReportSuccessDialog()
    {
        // Cannot be cancelled or closed by touching outside, so OK is the only way out; it closes
        // this screen and opens ScanActivity.
        new MaterialDialog.Builder(this)
                .content(R.string.drug_reported)
                .positiveText(R.string.dialog_button_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        dialog.dismiss();
                        finish();
                        Intent intent = new Intent(ReportActivity.this, ScanActivity.class);
                        startActivity(intent);
                    }
                })
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void showEnterSMSCodeDialog()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_enter_sms_code, null);
        final EditText editTextCode = view.findViewById(R.id.edit_text_code);

        // autoDismiss(false) keeps the dialog open after Confirm, so a wrong code leaves it in
        // place under the error dialog; it closes only through hideEnterSMSCodeDialog after a
        // correct code, or through Cancel.
        enterSMSCodeDialog = new MaterialDialog.Builder(this)
                .customView(view, false)
                .positiveText(R.string.dialog_button_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        mPresenter.onUserEnterSMSCode(editTextCode.getText().toString());
                    }
                })
                .negativeText(R.string.dialog_button_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        // Needed because autoDismiss is off; without it Cancel would leave the
                        // dialog showing.
                        dialog.dismiss();
                    }
                })
                .cancelable(false)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void hideEnterSMSCodeDialog()
    {
        // Does nothing if the SMS dialog was never created or is already closed.
        if (enterSMSCodeDialog != null && enterSMSCodeDialog.isShowing())
            enterSMSCodeDialog.dismiss();
    }

    @Override
    public void showEnteredWrongSMSCodeDialog()
    {
        new MaterialDialog.Builder(this)
                .content(R.string.check_sms_code)
                .positiveText(R.string.dialog_button_ok)
                .show();
    }

    @Override
    public void showFillAllFieldsDialog()
    {
        new MaterialDialog.Builder(this)
                .content(R.string.fill_all_fields)
                .positiveText(R.string.dialog_button_ok)
                .show();
    }


    public void showIncorrectPhone()
    {
        new MaterialDialog.Builder(this)
                .content(R.string.phone_invalid)
                .positiveText(R.string.dialog_button_ok)
                .show();
    }

    @OnClick(R.id.button_report)
    public void onClickReport()
    {
        // Fields are trimmed, so input made only of whitespace arrives empty and trips the
        // presenter's fill-all-fields check.
        String fullName = editTextFullName.getText().toString().trim();

        String phone = editTextPhone.getText().toString().trim();
        // Strips the mask's punctuation and spaces, e.g. "(0532) 123 45 67" becomes "05321234567"
        // before it reaches the presenter.
        phone = phone.replace("(", "");
        phone = phone.replace(")", "");
        phone = phone.replace(" ", "");

        String purchasedFrom = editTextPurchasedFrom.getText().toString().trim();
        mPresenter.onClickReport(fullName, phone, purchasedFrom);
    }
}
