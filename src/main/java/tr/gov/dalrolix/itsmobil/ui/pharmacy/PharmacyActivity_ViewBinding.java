/*
 * Connects PharmacyActivity's annotated fields to views found under a source view and routes mask
 * clicks to onClickMask, following the Butter Knife binder pattern. The constructor fills every
 * field, and unbind reverses this once: it nulls each field, removes the mask listener and makes
 * any later unbind call throw.
 */
package tr.gov.dalrolix.itsmobil.ui.pharmacy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import tr.gov.dalrolix.itsmobil.R;

public class PharmacyActivity_ViewBinding implements Unbinder {
  private PharmacyActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's field has been nulled.
   */
  private View viewMaskView;

  public PharmacyActivity_ViewBinding(PharmacyActivity target) {
    // Binding against the decor view lets the lookups reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public PharmacyActivity_ViewBinding(final PharmacyActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type, and the message
    // names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", MaterialProgressBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.view_mask, "field 'viewMask' and method 'onClickMask'");
    target.viewMask = view;
    viewMaskView = view;
    // The debouncing listener drops a click that arrives right after another, so quick repeated
    // taps call onClickMask once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMask();
      }
    });
    target.linearLayoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.linear_layout_bottom_sheet, "field 'linearLayoutBottomSheet'", LinearLayout.class);
    target.textViewPharmacy = Utils.findRequiredViewAsType(source, R.id.text_view_pharmacy, "field 'textViewPharmacy'", TextView.class);
    target.linearLayoutCall = Utils.findRequiredViewAsType(source, R.id.linear_layout_call, "field 'linearLayoutCall'", LinearLayout.class);
    target.textViewCall = Utils.findRequiredViewAsType(source, R.id.text_view_call, "field 'textViewCall'", TextView.class);
    target.linearLayoutNavigation = Utils.findRequiredViewAsType(source, R.id.linear_layout_navigation, "field 'linearLayoutNavigation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PharmacyActivity target = this.target;
    // A second unbind fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progress = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.viewMask = null;
    target.linearLayoutBottomSheet = null;
    target.textViewPharmacy = null;
    target.linearLayoutCall = null;
    target.textViewCall = null;
    target.linearLayoutNavigation = null;

    viewMaskView.setOnClickListener(null);
    viewMaskView = null;
  }
}
