/*
 * Connects SideEffectActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that in unbind. The constructor looks up each required view and stores it in the
 * activity's field. For the gender, age and report views it also installs debounced click
 * listeners that call the matching activity method. Those three views are kept in fields so unbind
 * can remove the listeners.
 */
package tr.gov.dalrolix.itsmobil.ui.sideeffect;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.gov.dalrolix.itsmobil.R;

public class SideEffectActivity_ViewBinding implements Unbinder {
  private SideEffectActivity target;

  private View view2131296476;

  private View view2131296475;

  private View view2131296376;

  /**
   * Uses the window's decor view as the root to search, so the activity's content must be in place
   * before this runs.
   */
  public SideEffectActivity_ViewBinding(SideEffectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SideEffectActivity_ViewBinding(final SideEffectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description if the id is missing or of the
    // wrong type, so a layout change shows up at binding time rather than as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.textViewBarcode = Utils.findRequiredViewAsType(source, R.id.text_view_barcode, "field 'textViewBarcode'", TextView.class);
    target.textViewSerialNo = Utils.findRequiredViewAsType(source, R.id.text_view_serial_no, "field 'textViewSerialNo'", TextView.class);
    target.editTextFullName = Utils.findRequiredViewAsType(source, R.id.edit_text_full_name, "field 'editTextFullName'", EditText.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.edit_text_phone, "field 'editTextPhone'", EditText.class);
    target.editTextSideEffect = Utils.findRequiredViewAsType(source, R.id.edit_text_side_effect, "field 'editTextSideEffect'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_picker_patient_gender, "field 'editPickerPatientGender' and method 'onClickGender'");
    target.editPickerPatientGender = Utils.castView(view, R.id.edit_picker_patient_gender, "field 'editPickerPatientGender'", EditText.class);
    view2131296476 = view;
    // The debouncing listener drops clicks that arrive in quick succession, then calls the
    // activity's handler for the accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_picker_patient_age, "field 'editPickerPatientAge' and method 'onClickAge'");
    target.editPickerPatientAge = Utils.castView(view, R.id.edit_picker_patient_age, "field 'editPickerPatientAge'", EditText.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAge();
      }
    });
    target.editTextReporterName = Utils.findRequiredViewAsType(source, R.id.edit_text_reporter_name, "field 'editTextReporterName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_report, "method 'onClickReport'");
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReport();
      }
    });
  }

  @Override
  public void unbind() {
    SideEffectActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textViewName = null;
    target.textViewBarcode = null;
    target.textViewSerialNo = null;
    target.editTextFullName = null;
    target.editTextPhone = null;
    target.editTextSideEffect = null;
    target.editPickerPatientGender = null;
    target.editPickerPatientAge = null;
    target.editTextReporterName = null;

    // Removing the listeners drops their references to the activity, because each anonymous
    // listener captures target.
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
  }
}
