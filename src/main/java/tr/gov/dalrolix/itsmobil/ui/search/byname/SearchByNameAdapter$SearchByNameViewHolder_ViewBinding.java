/*
 * Finds the drug-name text view in one list row and stores it in the view holder; unbind clears
 * that field, and a second unbind throws IllegalStateException because target is nulled on the
 * first call.
 */
package tr.gov.dalrolix.itsmobil.ui.search.byname;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.gov.dalrolix.itsmobil.R;

public class SearchByNameAdapter$SearchByNameViewHolder_ViewBinding implements Unbinder {
  private SearchByNameAdapter.SearchByNameViewHolder target;

  public SearchByNameAdapter$SearchByNameViewHolder_ViewBinding(
      SearchByNameAdapter.SearchByNameViewHolder target, View source) {
    this.target = target;

    target.textViewDrugName = Utils.findRequiredViewAsType(source, R.id.text_view_drug_name, "field 'textViewDrugName'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchByNameAdapter.SearchByNameViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDrugName = null;
  }
}
