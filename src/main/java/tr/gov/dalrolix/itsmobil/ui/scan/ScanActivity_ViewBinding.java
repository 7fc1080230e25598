/*
 * Connects ScanActivity's view fields and click handlers to the inflated layout and undoes that
 * later. The one-argument constructor uses the window's decor view as the root. The two-argument
 * constructor looks each view up by id, casts it to the field's type and stores it. For the mask,
 * clear-all and allow-access views it installs a debouncing listener that calls the matching
 * activity method. unbind must be called at most once: it nulls every field and removes the three
 * listeners.
 */
package tr.gov.dalrolix.itsmobil.ui.scan;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.gov.dalrolix.itsmobil.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View viewMaskClickable;
  private View buttonClearAllClickable;
  private View buttonAllowAccessClickable;

  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is absent, so every
    // id here must exist in the inflated layout.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ScannerView.class);
    target.linearLayoutCameraPermission = Utils.findRequiredViewAsType(source, R.id.linear_layout_camera_permission, "field 'linearLayoutCameraPermission'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_mask, "field 'viewMask' and method 'onClickMask'");
    target.viewMask = view;
    viewMaskClickable = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // handled in the same frame, so a double tap does not run onClickMask twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMask();
      }
    });
    target.relativeLayoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.relative_layout_bottom_sheet, "field 'relativeLayoutBottomSheet'", RelativeLayout.class);
    target.cardViewSearchHistory = Utils.findRequiredViewAsType(source, R.id.card_view_search_history, "field 'cardViewSearchHistory'", CardView.class);
    target.recyclerViewSearchHistory = Utils.findRequiredViewAsType(source, R.id.recycler_view_search_history, "field 'recyclerViewSearchHistory'", RecyclerView.class);
    target.textViewSearchHistory = Utils.findRequiredViewAsType(source, R.id.text_view_search_history, "field 'textViewSearchHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_clear_all, "field 'buttonClearAll' and method 'onClickClearAll'");
    target.buttonClearAll = Utils.castView(view, R.id.button_clear_all, "field 'buttonClearAll'", Button.class);
    buttonClearAllClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearAll();
      }
    });
    target.textViewEmptySearchHistory = Utils.findRequiredViewAsType(source, R.id.text_view_empty_search_history, "field 'textViewEmptySearchHistory'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The allow-access button has no field in the activity; it is looked up only to attach its
    // click handler.
    view = Utils.findRequiredView(source, R.id.button_allow_access, "method 'onClickAllowAccess'");
    buttonAllowAccessClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAllowAccess();
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.scannerView = null;
    target.linearLayoutCameraPermission = null;
    target.viewMask = null;
    target.relativeLayoutBottomSheet = null;
    target.cardViewSearchHistory = null;
    target.recyclerViewSearchHistory = null;
    target.textViewSearchHistory = null;
    target.buttonClearAll = null;
    target.textViewEmptySearchHistory = null;
    target.toolbar = null;

    // Listeners are cleared so the views no longer hold references back to the activity.
    viewMaskClickable.setOnClickListener(null);
    viewMaskClickable = null;
    buttonClearAllClickable.setOnClickListener(null);
    buttonClearAllClickable = null;
    buttonAllowAccessClickable.setOnClickListener(null);
    buttonAllowAccessClickable = null;
  }
}
