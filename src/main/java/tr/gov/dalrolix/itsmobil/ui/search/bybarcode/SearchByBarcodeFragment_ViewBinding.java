/*
 * Connects the barcode search fragment to its inflated view tree and disconnects it in unbind. The
 * constructor looks up each required view, stores the two edit texts and two error icons in the
 * fragment's fields, and gives the icons and the search button debounced click listeners that call
 * onClickGTINErrorImage, onClickSerialNoErrorImage and onClickSearch. The three clickable views
 * are kept in fields so unbind can remove their listeners. unbind then nulls every reference; a
 * second call throws IllegalStateException because target has already been cleared.
 */
package tr.gov.dalrolix.itsmobil.ui.search.bybarcode;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.gov.dalrolix.itsmobil.R;

public class SearchByBarcodeFragment_ViewBinding implements Unbinder {
  private SearchByBarcodeFragment target;

  private View view2131296550;

  private View view2131296551;

  private View view2131296378;

  public SearchByBarcodeFragment_ViewBinding(final SearchByBarcodeFragment target, View source) {
    this.target = target;

    View view;
    target.editTextGTIN = Utils.findRequiredViewAsType(source, R.id.edit_text_gtin, "field 'editTextGTIN'", EditText.class);
    // The description string names both the field and the click method, so a failed lookup reports
    // everything that depends on this view.
    view = Utils.findRequiredView(source, R.id.image_view_gtin_error, "field 'imageViewGTINError' and method 'onClickGTINErrorImage'");
    target.imageViewGTINError = Utils.castView(view, R.id.image_view_gtin_error, "field 'imageViewGTINError'", ImageView.class);
    view2131296550 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // dialogs or start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGTINErrorImage();
      }
    });
    target.editTextSerialNo = Utils.findRequiredViewAsType(source, R.id.edit_text_serial_no, "field 'editTextSerialNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_view_serial_no_error, "field 'imageViewSerialNoError' and method 'onClickSerialNoErrorImage'");
    target.imageViewSerialNoError = Utils.castView(view, R.id.image_view_serial_no_error, "field 'imageViewSerialNoError'", ImageView.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSerialNoErrorImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_search, "method 'onClickSearch'");
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SearchByBarcodeFragment target = this.target;
    // target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextGTIN = null;
    target.imageViewGTINError = null;
    target.editTextSerialNo = null;
    target.imageViewSerialNoError = null;

    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
  }
}
