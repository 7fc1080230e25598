/*
 * Shows the drug being reported along with a form for patient and reporter details, and passes the
 * form to the presenter once the phone number is valid. resolveDaggerDependency hands this view
 * and the drug from the intent to the injection module. setUpUi installs the phone masks and the
 * toolbar. The view callbacks let the presenter open or close the gender, age, SMS-code and result
 * dialogs. The age and SMS dialogs stay open on confirm until the presenter hides them, so
 * references to them are kept in fields.
 */
package tr.gov.dalrolix.itsmobil.ui.sideeffect;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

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
import tr.gov.dalrolix.itsmobil.di.sideeffect.DaggerSideEffectComponent;
import tr.gov.dalrolix.itsmobil.di.sideeffect.SideEffectModule;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity;

public class SideEffectActivity extends BaseActivity<SideEffectPresenter> implements SideEffectContract.View {
    /**
     * Intent key under which newIntent stores the drug and resolveDaggerDependency reads it back.
     */
    private static final String EXTRA_DRUG = SideEffectActivity.class.getSimpleName() + ".extra_drug";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_view_name)
    TextView textViewName;
    @BindView(R.id.text_view_barcode)
    TextView textViewBarcode;
    @BindView(R.id.text_view_serial_no)
    TextView textViewSerialNo;
    @BindView(R.id.edit_text_full_name)
    EditText editTextFullName;
    @BindView(R.id.edit_text_phone)
    EditText editTextPhone;
    @BindView(R.id.edit_text_side_effect)
    EditText editTextSideEffect;
    /**
     * Gender and age are EditTexts used as pickers: clicks open dialogs, and the dialog callbacks
     * write the chosen text into them.
     */
    @BindView(R.id.edit_picker_patient_gender)
    EditText editPickerPatientGender;
    @BindView(R.id.edit_picker_patient_age)
    EditText editPickerPatientAge;
    @BindView(R.id.edit_text_reporter_name)
    EditText editTextReporterName;

    /**
     * Held so that hideEnterPatientAgeDialog and hideEnterSMSCodeDialog can close the dialogs
     * these show, since both are built with autoDismiss(false). Each field is replaced every time
     * its dialog is shown again.
     */
    private MaterialDialog enterPatientAgeDialog;
    private MaterialDialog enterSMSCodeDialog;

    /**
     * Two phone-mask watchers built the same way, indexed by FIRST_PHONE_MASK and
     * SECOND_PHONE_MASK. The first is attached in setUpEditTexts and is swapped for the second
     * whenever the phone field becomes empty.
     */
    final TextWatcher[] textWatchers = new TextWatcher[2];
    final int FIRST_PHONE_MASK = 0;
    final int SECOND_PHONE_MASK = 1;

    /**
     * The drug travels as a Parcelable extra, so Drug must be Parcelable for putExtra and
     * getParcelableExtra to pair up.
     */
    public static Intent newIntent(Context context, Drug drug) {
        Intent intent = new Intent(context, SideEffectActivity.class);
        intent.putExtra(EXTRA_DRUG, drug);
        return intent;
    }


    @Override
    protected void resolveDaggerDependency() {
        // Reads the drug before building the component because the module needs it along with this
        // view; inject then fills this activity's injected members.
        Drug drug = getIntent().getParcelableExtra(EXTRA_DRUG);
        DaggerSideEffectComponent.builder()
                .appComponent(getAppComponent())
                .sideEffectModule(new SideEffectModule(this, drug))
                .build()
                .inject(this);
    }


    @Override
    protected void setUpUi() {
        // In the pattern each # takes one typed character, and the rest of the pattern is inserted
        // around the input; respectPatternLength(true) stops input from growing past the pattern's
        // length.
        textWatchers[FIRST_PHONE_MASK] = new PatternedTextWatcher.Builder("(05##) ### ## ##") //add a mask
                .fillExtraCharactersAutomatically(true) //Auto-fill extra characters in user input
                .deleteExtraCharactersAutomatically(false) //Auto-delete extra characters in user input
                .specialChar("#") //Set character in your pattern that can be replaced with any character from your input
                .respectPatternLength(true) //Defines if we allow user input length to exceed pattern length
                .saveAllInput(false) //Defines if we save ALL user input, including characters that are removed by pattern
                .build();
        textWatchers[SECOND_PHONE_MASK] = new PatternedTextWatcher.Builder("(05##) ### ## ##") //add a mask
                .fillExtraCharactersAutomatically(true) //Auto-fill extra characters in user input
                .deleteExtraCharactersAutomatically(false) //Auto-delete extra characters in user input
                .specialChar("#") //Set character in your pattern that can be replaced with any character from your input
                .respectPatternLength(true) //Defines if we allow user input length to exceed pattern length
                .saveAllInput(false) //Defines if we save ALL user input, including characters that are removed by pattern
                .build();

        // Runs after both watchers exist, because setUpEditTexts attaches them to the phone field.
        setUpToolbar();
        setUpEditTexts();
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.toolbar_title_side_effect));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Window.setStatusBarColor exists from API 21 (Lollipop), so older devices keep the
        // default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_side_effect_status_bar));
        }
    }

    private void setUpEditTexts() {
        editTextPhone.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editTextPhone.addTextChangedListener(textWatchers[FIRST_PHONE_MASK]);
        // When the field becomes empty, this listener detaches whichever mask watcher is attached
        // and attaches the second one. Removing a watcher that is not attached does nothing, so
        // repeated clearing leaves exactly one mask watcher on the field.
        editTextPhone.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String phone = String.valueOf(s);
                if (phone.equals("")) {
                    editTextPhone.removeTextChangedListener(textWatchers[FIRST_PHONE_MASK]);
                    editTextPhone.removeTextChangedListener(textWatchers[SECOND_PHONE_MASK]);
                    editTextPhone.addTextChangedListener(textWatchers[SECOND_PHONE_MASK]);
                }
            }
        });

        // Set last. It limits keys to digits, space and parentheses, which covers the digits the
        // mask expects plus the characters it inserts.
        editTextPhone.setKeyListener(DigitsKeyListener.getInstance("0123456789 ()"));
    }


    @Override
    public void loadDrug(Drug drug) {
        // Called by the presenter's onCreate to fill the header with the drug's name, barcode and
        // serial number.
        textViewName.setText(drug.getName());
        textViewBarcode.setText(drug.getBarcode());
        textViewSerialNo.setText(drug.getSerialNo());
    }

    @Override
    public void showFillAllFieldsDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.fill_all_fields)
                .positiveText(R.string.dialog_button_ok)
                .show();
    }

    @Override
    public void showReportSuccessDialog() {
        // Cannot be cancelled by back or an outside touch, so the OK button is the only way to
        // close it.
        new MaterialDialog.Builder(this)
                .content(R.string.side_effect_reported)
                .positiveText(R.string.dialog_button_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // Finishing after a successful report closes this report screen.
                        finish();
                    }
                })
                .show();
    }

    /**
     * Shown by onClickReport before the presenter is called, so an invalid phone never reaches the
     * presenter.
     */
    public void showIncorrectPhone() {
        new MaterialDialog.Builder(this)
                .content(R.string.phone_invalid)
                .positiveText(R.string.dialog_button_ok)
                .show();
    }

    @Override
    public void showEnterSMSCodeDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_enter_sms_code, null);
        final EditText editTextCode = (EditText) contentView.findViewById(R.id.edit_text_code);
        // autoDismiss(false) keeps the dialog open after Confirm so a wrong code can be retyped.
        // It closes only when the presenter calls hideEnterSMSCodeDialog or the user taps Cancel.
        enterSMSCodeDialog = new MaterialDialog.Builder(this)
                .customView(contentView, false)
                .positiveText(R.string.dialog_button_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The typed text goes to the presenter unchanged, and the presenter
                        // compares it with its stored code.
                        mPresenter.onUserEnterSMSCode(editTextCode.getText().toString());
                    }
                })
                .negativeText(R.string.dialog_button_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .cancelable(false)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void hideEnterSMSCodeDialog() {
        // The null check covers a call made before the dialog was ever shown; isShowing avoids
        // dismissing one already closed by Cancel.
        if (enterSMSCodeDialog != null && enterSMSCodeDialog.isShowing()) {
            enterSMSCodeDialog.dismiss();
        }
    }

    @Override
    public void showEnterGenderDialog() {
        String selectedGender = editPickerPatientGender.getText().toString();

        // gender_types is read by position: index 0 is treated as female and index 1 as male,
        // here, in the selection callback and in onClickReport, so reordering the array swaps the
        // meaning.
        String female = getResources().getStringArray(R.array.gender_types)[0];
        String male = getResources().getStringArray(R.array.gender_types)[1];
        int defaultSelectedIndex = 0;

        if (selectedGender.equals(male)) {
            defaultSelectedIndex = 1;
        } else if (selectedGender.equals(female)) {
            defaultSelectedIndex = 0;
        } else {
            // -1 preselects no item; it is used when the field is still empty or holds text
            // matching neither entry.
            defaultSelectedIndex = -1;
        }

        new MaterialDialog.Builder(this)
                .title(R.string.patient_gender)
                .items(R.array.gender_types)
                .itemsCallbackSingleChoice(defaultSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Index 0 writes the female label and any other index writes the male one;
                        // returning true accepts the choice.
                        if (which == 0) {
                            editPickerPatientGender.setText(female);
                        } else {
                            editPickerPatientGender.setText(male);
                        }
                        return true;
                    }
                })
                .positiveText(R.string.dialog_button_ok)
                .show();
    }

    @Override
    public void showEnterAgeDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_enter_patient_age, null);
        final NumberPicker patientAgePicker = (NumberPicker) contentView.findViewById(R.id.patient_age_picker);

        // Ages 0 to 120 give 121 entries, and setDisplayedValues needs a label for every value
        // from min to max, so the array is oldestPossibleAge + 1 long.
        int oldestPossibleAge = 120;
        String[] ages = new String[oldestPossibleAge + 1];
        for (int i = 0; i < ages.length; i++) {
            ages[i] = Integer.toString(i);
        }
        patientAgePicker.setMaxValue(oldestPossibleAge);
        patientAgePicker.setMinValue(0);
        patientAgePicker.setDisplayedValues(ages);

        // Restores the previous choice. In this class the field is only written by this dialog's
        // confirm callback, with a number taken from the picker.
        if (!editPickerPatientAge.getText().toString().equals("")) {
            patientAgePicker.setValue(Integer.parseInt(editPickerPatientAge.getText().toString()));
        }

        enterPatientAgeDialog = new MaterialDialog.Builder(this)
                .title(R.string.patient_age)
                .customView(contentView, false)
                .positiveText(R.string.dialog_button_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The field is updated here, but the dialog stays open until the
                        // presenter's onUserEnterAge calls hideEnterPatientAgeDialog.
                        editPickerPatientAge.setText(String.valueOf(patientAgePicker.getValue()));
                        mPresenter.onUserEnterAge(patientAgePicker.getValue());
                    }
                })
                .negativeText(R.string.dialog_button_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .cancelable(false)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void hideEnterPatientAgeDialog() {
        if (enterPatientAgeDialog != null && enterPatientAgeDialog.isShowing()) {
            enterPatientAgeDialog.dismiss();
        }
    }

    @Override
    public void showEnteredWrongSMSCodeDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.check_sms_code)
                .positiveText(R.string.dialog_button_ok)
                .show();
    }


    /**
     * Checks only the length. A complete masked entry leaves 11 characters once onClickReport
     * strips the brackets and spaces.
     */
    public boolean validCellPhone(String number) {
        return (number.length() == 11);
    }

    @OnClick(R.id.button_report)
    public void onClickReport() {
        String fullName = editTextFullName.getText().toString().trim();
        // Strips the mask's brackets and spaces, so (0532) 123 45 67 becomes 05321234567, eleven
        // digits, which passes validCellPhone.
        String phone = editTextPhone.getText().toString().trim()
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "");
        String sideEffect = editTextSideEffect.getText().toString().trim();
        String patientAge = editPickerPatientAge.getText().toString().trim();
        String reporterName = editTextReporterName.getText().toString().trim();

        String selectedGender = editPickerPatientGender.getText().toString();

        String female = getResources().getStringArray(R.array.gender_types)[0];
        String male = getResources().getStringArray(R.array.gender_types)[1];

        // Maps the shown label to the code sent on: M for male, F for female, N when no gender has
        // been chosen.
        String patientGender;
        if (selectedGender.equals(male)) {
            patientGender = "M";
        } else if (selectedGender.equals(female)) {
            patientGender = "F";
        } else {
            patientGender = "N";
        }


        // The phone is checked here, before the presenter's empty-field check, so an empty phone
        // (length 0) brings up the invalid-phone dialog rather than the fill-all-fields one.
        if (!validCellPhone(phone)) {
            showIncorrectPhone();
            return;
        }

        mPresenter.onClickReport(
                fullName,
                patientGender,
                patientAge,
                reporterName,
                phone,
                sideEffect
        );
    }

    /**
     * Clicks on the picker fields go through the presenter, which calls back showEnterGenderDialog
     * or showEnterAgeDialog.
     */
    @OnClick(R.id.edit_picker_patient_gender)
        public void onClickGender() {
        mPresenter.onClickGender();
    }

    @OnClick(R.id.edit_picker_patient_age)
    public void onClickAge() {
        mPresenter.onClickAge();
    }

    @Override
    protected int layoutResId() {
        // Layout for this screen. It must contain every id that SideEffectActivity_ViewBinding
        // requires, or binding throws.
        return R.layout.activity_side_effect;
    }

}
