/*
 * Looks up the five required views of the name-search layout (root layout, recycler, name field,
 * progress bar and message text) and assigns them to the fragment's fields. No listeners are
 * attached here: the fragment adds its text watcher itself, and the adapter sets row clicks.
 * unbind nulls every field, and it throws IllegalStateException on a second call because target is
 * cleared first.
 */
package tr.gov.dalrolix.itsmobil.ui.search.byname;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import tr.gov.dalrolix.itsmobil.R;

public class SearchByNameFragment_ViewBinding implements Unbinder {
  private SearchByNameFragment target;

  public SearchByNameFragment_ViewBinding(SearchByNameFragment target, View source) {
    this.target = target;

    target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relative_layout_main, "field 'relativeLayoutMain'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.edit_text_name, "field 'editTextName'", EditText.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", MaterialProgressBar.class);
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchByNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutMain = null;
    target.recyclerView = null;
    target.editTextName = null;
    target.progress = null;
    target.textViewMessage = null;
  }
}
