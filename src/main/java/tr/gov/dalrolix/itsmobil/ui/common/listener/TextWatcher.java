package tr.gov.dalrolix.itsmobil.ui.common.listener;

import android.text.Editable;

/**
 * A TextWatcher with empty bodies, so a listener overrides only the calls it needs.
 */
public class TextWatcher implements android.text.TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
