/*
 * On construction it binds the fragment's recyclerView to R.id.recycler_view and fails if that
 * view is absent or of another type. unbind clears the field and nulls target, so a second unbind
 * throws IllegalStateException.
 */
package tr.gov.dalrolix.itsmobil.ui.pharmacy.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.gov.dalrolix.itsmobil.R;

public class PharmacyListFragment_ViewBinding implements Unbinder {
  private PharmacyListFragment target;

  public PharmacyListFragment_ViewBinding(PharmacyListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PharmacyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
