/*
 * Wires the report screen's views to its activity: the constructor looks up each view field by id
 * under the source view and assigns it, failing if a view is absent or of the wrong type, and
 * routes clicks on the report button to onClickReport. unbind reverses this by clearing the fields
 * and the button listener, and it may be called only once.
 */
package tr.gov.dalrolix.itsmobil.ui.report;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.gov.dalrolix.itsmobil.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View buttonReport;

  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewBarcode = Utils.findRequiredViewAsType(source, R.id.text_view_barcode, "field 'textViewBarcode'", TextView.class);
    target.textViewSerialNo = Utils.findRequiredViewAsType(source, R.id.text_view_serial_no, "field 'textViewSerialNo'", TextView.class);
    target.editTextFullName = Utils.findRequiredViewAsType(source, R.id.edit_text_full_name, "field 'editTextFullName'", EditText.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.edit_text_phone, "field 'editTextPhone'", EditText.class);
    target.editTextPurchasedFrom = Utils.findRequiredViewAsType(source, R.id.edit_text_purchased_from, "field 'editTextPurchasedFrom'", EditText.class);
    // The button is kept only here, not on the activity, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.button_report, "method 'onClickReport'");
    buttonReport = view;
    // The debouncing listener ignores repeated clicks in quick succession, so one tap starts one
    // onClickReport call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickReport();
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textViewBarcode = null;
    target.textViewSerialNo = null;
    target.editTextFullName = null;
    target.editTextPhone = null;
    target.editTextPurchasedFrom = null;

    buttonReport.setOnClickListener(null);
    buttonReport = null;
  }
}
