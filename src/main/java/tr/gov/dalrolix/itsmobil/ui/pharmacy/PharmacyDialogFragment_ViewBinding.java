/*
 * Connects PharmacyDialogFragment's eight view fields to their views by resource id, and
 * disconnects them again. The constructor looks up each id in the source view through
 * ButterKnife's Utils.findRequiredViewAsType, which fails with an exception when a view is missing
 * or has the wrong type. unbind nulls every field.
 */
package tr.gov.dalrolix.itsmobil.ui.pharmacy;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.gov.dalrolix.itsmobil.R;

public class PharmacyDialogFragment_ViewBinding implements Unbinder {
  private PharmacyDialogFragment target;

  /**
   * Keeps the target so unbind can clear the same fragment's fields later.
   */
  public PharmacyDialogFragment_ViewBinding(PharmacyDialogFragment target, View source) {
    this.target = target;

    target.searchButton = Utils.findRequiredViewAsType(source, R.id.btSearchPharmacy, "field 'searchButton'", Button.class);
    target.rlProvince = Utils.findRequiredViewAsType(source, R.id.rlProvince, "field 'rlProvince'", RelativeLayout.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    target.rlDistrict = Utils.findRequiredViewAsType(source, R.id.rlDistrict, "field 'rlDistrict'", RelativeLayout.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tvDistrict, "field 'tvDistrict'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radioButtonToday = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButtonToday'", RadioButton.class);
    target.radioButtonTomorrow = Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'radioButtonTomorrow'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PharmacyDialogFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchButton = null;
    target.rlProvince = null;
    target.tvProvince = null;
    target.rlDistrict = null;
    target.tvDistrict = null;
    target.radioGroup = null;
    target.radioButtonToday = null;
    target.radioButtonTomorrow = null;
  }
}
