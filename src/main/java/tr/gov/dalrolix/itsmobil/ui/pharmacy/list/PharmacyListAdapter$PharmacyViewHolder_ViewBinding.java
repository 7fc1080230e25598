/*
 * Connects one pharmacy row's three text views to the holder's fields by looking each up by id in
 * the row view, and clears them on unbind. The constructor fails if any id is missing or has the
 * wrong type.
 */
package tr.gov.dalrolix.itsmobil.ui.pharmacy.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.gov.dalrolix.itsmobil.R;

public class PharmacyListAdapter$PharmacyViewHolder_ViewBinding implements Unbinder {
  private PharmacyListAdapter.PharmacyViewHolder target;

  public PharmacyListAdapter$PharmacyViewHolder_ViewBinding(PharmacyListAdapter.PharmacyViewHolder target,
      View source) {
    this.target = target;

    target.textViewDistance = Utils.findRequiredViewAsType(source, R.id.text_view_distance, "field 'textViewDistance'", TextView.class);
    target.textViewPharmacy = Utils.findRequiredViewAsType(source, R.id.text_view_pharmacy, "field 'textViewPharmacy'", TextView.class);
    target.textViewLocation = Utils.findRequiredViewAsType(source, R.id.text_view_location, "field 'textViewLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    PharmacyListAdapter.PharmacyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the holder's fields are cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDistance = null;
    target.textViewPharmacy = null;
    target.textViewLocation = null;
  }
}
