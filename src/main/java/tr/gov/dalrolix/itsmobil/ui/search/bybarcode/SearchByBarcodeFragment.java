/*
 * Checks a GTIN and a serial number as the user types and hands them to the presenter only when
 * both pass. Text-change and focus-loss listeners run the same two validators as the search
 * button. Each run sets the field's text colour, the visibility of its error icon and a stored
 * error message, so later clicks can read the result of the last check. The search button checks
 * both fields again, then either calls the presenter or shows the stored messages in a dialog.
 * Tapping an error icon shows that field's stored message. setPresenter has to be called before a
 * valid search is clicked, because mPresenter is used without a null check.
 */
package tr.gov.dalrolix.itsmobil.ui.search.bybarcode;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Locale;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseFragment;
import tr.gov.dalrolix.itsmobil.ui.common.listener.TextWatcher;
import tr.gov.dalrolix.itsmobil.util.StringUtils;

public class SearchByBarcodeFragment extends BaseFragment implements SearchByBarcodeContract.View {

    @BindView(R.id.edit_text_gtin)
    EditText editTextGTIN;
    @BindView(R.id.image_view_gtin_error)
    ImageView imageViewGTINError;
    @BindView(R.id.edit_text_serial_no)
    EditText editTextSerialNo;
    @BindView(R.id.image_view_serial_no_error)
    ImageView imageViewSerialNoError;

    /**
     * Normal and error text colours that the validators swap into the edit texts; they are set in
     * the constructor, so they exist before any view is bound.
     */
    private int mTextColor;
    private int mErrorTextColor;
    /**
     * Message from the last failed check of each field, or null once that field passes;
     * showInputError shows nothing for null, so tapping the icon of a valid field does nothing.
     */
    private String mGTINErrorMessage;
    private String mSerialNoErrorMessage;

    private SearchByBarcodeContract.Presenter mPresenter;

    public SearchByBarcodeFragment() {
        mTextColor = Color.parseColor("#6B6B6B");
        mErrorTextColor = Color.parseColor("#E82D50");
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_search_by_barcode;
    }

    @Override
    protected void setUpUi(Bundle savedInstanceState) {
        setUpEditTexts();
    }

    /**
     * Re-validates on every keystroke and again when a field loses focus, so feedback appears
     * before search is pressed; the returned booleans are ignored here and only the colour, icon
     * and message side effects matter.
     */
    private void setUpEditTexts() {
        editTextGTIN.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isGTINValid();
            }
        });

        editTextGTIN.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                if (!hasFocus) {
                    isGTINValid();
                }
            }
        });

        editTextSerialNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isSerialNoValid();
            }
        });

        editTextSerialNo.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                if (!hasFocus) {
                    isSerialNoValid();
                }
            }
        });
    }

    /**
     * Checks only the trimmed length, not the characters: "  01234567890123 " trims to 14
     * characters and passes, while 13 or 15 characters fail and store the barcode length message.
     */
    private boolean isGTINValid() {
        int length = editTextGTIN.getText().toString().trim().length();

        if (length == 14) {
            // valid fields
            editTextGTIN.setTextColor(mTextColor);
            imageViewGTINError.setVisibility(android.view.View.GONE);

            mGTINErrorMessage = null;

            return true;
        } else {
            // invalid fields
            editTextGTIN.setTextColor(mErrorTextColor);
            imageViewGTINError.setVisibility(android.view.View.VISIBLE);

            mGTINErrorMessage = getString(R.string.barcode_no_length_error);

            return false;
        }
    }

    /**
     * The branches are tested in order: a serial number that is empty after trimming gets the
     * length message, a non-empty one that fails StringUtils.isAlphaNumeric gets the alphanumeric
     * message, and anything else passes and clears the message.
     */
    private boolean isSerialNoValid() {
        String serialNo = editTextSerialNo.getText().toString().trim();

        if (serialNo.length() == 0) {
            editTextSerialNo.setTextColor(mErrorTextColor);
            imageViewSerialNoError.setVisibility(android.view.View.VISIBLE);

            mSerialNoErrorMessage = getString(R.string.serial_no_length_error);

            return false;
        } else if (!StringUtils.isAlphaNumeric(serialNo) && serialNo.length() > 0) {
            editTextSerialNo.setTextColor(mErrorTextColor);
            imageViewSerialNoError.setVisibility(android.view.View.VISIBLE);

            mSerialNoErrorMessage = getString(R.string.serial_no_alpha_numeric_error);

            return false;
        } else {
            editTextSerialNo.setTextColor(mTextColor);
            imageViewSerialNoError.setVisibility(android.view.View.GONE);

            mSerialNoErrorMessage = null;

            return true;
        }
    }

    public void setPresenter(SearchByBarcodeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @OnClick(R.id.button_search)
    public void onClickSearch() {
        // Both validators run into locals before any test, so both fields get their colour and
        // icon updated even when the first one fails.
        boolean isGTINValid = isGTINValid();
        boolean isSerialNoValid = isSerialNoValid();

        if (isGTINValid && isSerialNoValid) {
            String gtin = editTextGTIN.getText().toString().trim();
            String serialNo = editTextSerialNo.getText().toString().trim();

            // The serial number is upper-cased with Locale.ENGLISH so the result does not depend
            // on the device locale; under a Turkish locale, for example, "i" would otherwise
            // become a dotted capital I.
            mPresenter.onClickSearch(gtin, serialNo.toUpperCase(Locale.ENGLISH), "");
        } else if (!isGTINValid && !isSerialNoValid) {
            // When both fields fail, the two messages are joined on separate lines of a single
            // dialog.
            showInputError(String.format("%s\n%s", mGTINErrorMessage, mSerialNoErrorMessage));
        } else if (!isGTINValid) {
            showInputError(mGTINErrorMessage);
        } else {
            showInputError(mSerialNoErrorMessage);
        }
    }

    @OnClick(R.id.image_view_gtin_error)
    public void onClickGTINErrorImage() {
        showInputError(mGTINErrorMessage);
    }

    @OnClick(R.id.image_view_serial_no_error)
    public void onClickSerialNoErrorImage() {
        showInputError(mSerialNoErrorMessage);
    }

    /**
     * A null or empty message means there is nothing to report, so no dialog is built.
     */
    private void showInputError(String message) {
        if (StringUtils.isNullOrEmpty(message)) {
            return;
        }

        new MaterialDialog.Builder(getContext())
                .content(message)
                .positiveText(R.string.dialog_button_ok)
                .show();
    }
}
