/*
 * Binds the view holder's drug-name TextView by looking up text_view_drug_name in the row view;
 * ButterKnife's required lookup fails when that view is absent. unbind clears both the stored
 * target and the bound field.
 */
package tr.gov.dalrolix.itsmobil.ui.scan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.gov.dalrolix.itsmobil.R;

public class SearchHistoryAdapter$SearchHistoryViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.SearchHistoryViewHolder target;

  @UiThread
  public SearchHistoryAdapter$SearchHistoryViewHolder_ViewBinding(
      SearchHistoryAdapter.SearchHistoryViewHolder target, View source) {
    this.target = target;

    target.textViewDrugName = Utils.findRequiredViewAsType(source, R.id.text_view_drug_name, "field 'textViewDrugName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.SearchHistoryViewHolder target = this.target;
    // A second unbind throws because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDrugName = null;
  }
}
