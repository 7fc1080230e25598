/*
 * Binds the detail screen's layout views onto DetailActivity's fields and wires two click
 * handlers, then undoes all of it in unbind(). The constructor looks up each view by resource id
 * under a root view, casts it to the field's type and assigns it straight to the activity. Those
 * activity fields must therefore be reachable from this package, and their types must match the
 * layout. The report-side-effect button and the find-pharmacy row are also kept here so their
 * listeners can be detached later. unbind() may be called at most once; it nulls every bound field
 * and removes both listeners.
 */
package tr.gov.dalrolix.itsmobil.ui.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import tr.gov.dalrolix.itsmobil.R;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind(), which is how a second unbind() call
   * is detected.
   */
  private DetailActivity target;

  /**
   * Kept so unbind() can remove the listener that calls onClickReportSideEffect; the Button field
   * on the activity is cleared separately.
   */
  private View buttonReportSideEffectClickable;

  /**
   * Kept for the same reason, for the row whose clicks go to onClickFindPharmacy.
   */
  private View linearLayoutFindPharmacyClickable;

  public DetailActivity_ViewBinding(DetailActivity target) {
    // Uses the window's decor view as the search root, so this constructor only finds views after
    // the activity's content view has been set; called earlier, the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing under source or the view is
    // not of the requested class, and the quoted string names the field in that message. For
    // example, a layout without R.id.coordinator_layout stops binding here, and no activity field
    // after this one is assigned.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view_detail, "field 'nestedScrollView'", NestedScrollView.class);
    target.cardViewRegistry = Utils.findRequiredViewAsType(source, R.id.card_view_registry, "field 'cardViewRegistry'", CardView.class);
    target.spaceExpire = Utils.findRequiredViewAsType(source, R.id.space_expire, "field 'spaceExpire'", Space.class);
    target.cardViewExpire = Utils.findRequiredViewAsType(source, R.id.card_view_expire, "field 'cardViewExpire'", CardView.class);
    target.relativeLayoutExpireStatus = Utils.findRequiredViewAsType(source, R.id.relative_layout_expire_status, "field 'relativeLayoutExpireStatus'", RelativeLayout.class);
    target.imageViewExpired = Utils.findRequiredViewAsType(source, R.id.image_view_expired, "field 'imageViewExpired'", ImageView.class);
    target.textViewRemainingTime = Utils.findRequiredViewAsType(source, R.id.text_view_remaining_time, "field 'textViewRemainingTime'", TextView.class);
    target.textViewRemainingTimeDescription = Utils.findRequiredViewAsType(source, R.id.text_view_remaining_time_description, "field 'textViewRemainingTimeDescription'", TextView.class);
    target.textViewExpireLabel = Utils.findRequiredViewAsType(source, R.id.text_view_expire_label, "field 'textViewExpireLabel'", TextView.class);
    target.textViewExpireDescription = Utils.findRequiredViewAsType(source, R.id.text_view_expire_description, "field 'textViewExpireDescription'", TextView.class);
    target.spacePrice = Utils.findRequiredViewAsType(source, R.id.space_price, "field 'spacePrice'", Space.class);
    target.cardViewPrice = Utils.findRequiredViewAsType(source, R.id.card_view_price, "field 'cardViewPrice'", CardView.class);
    target.textViewCurrency = Utils.findRequiredViewAsType(source, R.id.text_view_currency, "field 'textViewCurrency'", TextView.class);
    target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.text_view_price, "field 'textViewPrice'", TextView.class);
    target.cardViewProdInfo = Utils.findRequiredViewAsType(source, R.id.card_view_prod_info, "field 'cardViewProdInfo'", CardView.class);
    // The product rows come in pairs, a LinearLayout container and the TextView inside it, down to
    // supplier name; textViewUnitInfo is the one text view here bound without a container of its
    // own.
    target.linearLayoutGenericName = Utils.findRequiredViewAsType(source, R.id.linear_layout_generic_name, "field 'linearLayoutGenericName'", LinearLayout.class);
    target.textViewGenericName = Utils.findRequiredViewAsType(source, R.id.text_view_generic_name, "field 'textViewGenericName'", TextView.class);
    target.linearLayoutParti = Utils.findRequiredViewAsType(source, R.id.linear_layout_parti, "field 'linearLayoutParti'", LinearLayout.class);
    target.textViewParti = Utils.findRequiredViewAsType(source, R.id.text_view_parti, "field 'textViewParti'", TextView.class);
    target.linearLayoutDosageForm = Utils.findRequiredViewAsType(source, R.id.linear_layout_dosage_form, "field 'linearLayoutDosageForm'", LinearLayout.class);
    target.textViewDosageForm = Utils.findRequiredViewAsType(source, R.id.text_view_dosage_form, "field 'textViewDosageForm'", TextView.class);
    target.linearLayoutRegistrationNumber = Utils.findRequiredViewAsType(source, R.id.linear_layout_registration_number, "field 'linearLayoutRegistrationNumber'", LinearLayout.class);
    target.textViewRegistrationNumber = Utils.findRequiredViewAsType(source, R.id.text_view_registration_number, "field 'textViewRegistrationNumber'", TextView.class);
    target.linearLayoutMarketingStatus = Utils.findRequiredViewAsType(source, R.id.linear_layout_marketing_status, "field 'linearLayoutMarketingStatus'", LinearLayout.class);
    target.textViewMarketingStatus = Utils.findRequiredViewAsType(source, R.id.text_view_marketing_status, "field 'textViewMarketingStatus'", TextView.class);
    target.linearLayoutAuthorizationStatus = Utils.findRequiredViewAsType(source, R.id.linear_layout_authorization_status, "field 'linearLayoutAuthorizationStatus'", LinearLayout.class);
    target.textViewAuthorizationStatus = Utils.findRequiredViewAsType(source, R.id.text_view_authorization_status, "field 'textViewAuthorizationStatus'", TextView.class);
    target.linearLayoutUnitRegistryStatus = Utils.findRequiredViewAsType(source, R.id.linear_layout_unit_registry_status, "field 'linearLayoutUnitRegistryStatus'", LinearLayout.class);
    target.textViewUnitRegistryStatus = Utils.findRequiredViewAsType(source, R.id.text_view_unit_registry_status, "field 'textViewUnitRegistryStatus'", TextView.class);
    target.linearLayoutUnitGtin = Utils.findRequiredViewAsType(source, R.id.linear_layout_unit_gtin, "field 'linearLayoutUnitGtin'", LinearLayout.class);
    target.textViewUnitGtin = Utils.findRequiredViewAsType(source, R.id.text_view_unit_gtin, "field 'textViewUnitGtin'", TextView.class);
    target.textViewUnitInfo = Utils.findRequiredViewAsType(source, R.id.text_view_unit_info, "field 'textViewUnitInfo'", TextView.class);
    target.linearLayoutBarcode = Utils.findRequiredViewAsType(source, R.id.linear_layout_barcode, "field 'linearLayoutBarcode'", LinearLayout.class);
    target.textViewBarcode = Utils.findRequiredViewAsType(source, R.id.text_view_barcode, "field 'textViewBarcode'", TextView.class);
    target.linearLayoutSerialNo = Utils.findRequiredViewAsType(source, R.id.linear_layout_serial_no, "field 'linearLayoutSerialNo'", LinearLayout.class);
    target.textViewSerialNo = Utils.findRequiredViewAsType(source, R.id.text_view_serial_no, "field 'textViewSerialNo'", TextView.class);
    target.linearLayoutSupplierName = Utils.findRequiredViewAsType(source, R.id.linear_layout_supplier_name, "field 'linearLayoutSupplierName'", LinearLayout.class);
    target.textViewSupplierName = Utils.findRequiredViewAsType(source, R.id.text_view_supplier_name, "field 'textViewSupplierName'", TextView.class);
    // Looked up untyped first because the same view serves both the Button field and the click
    // listener; the description names both uses, so a missing id reports both.
    buttonReportSideEffectClickable = Utils.findRequiredView(source, R.id.button_report_side_effect, "field 'buttonReportSideEffect' and method 'onClickReportSideEffect'");
    // castView raises IllegalStateException if the view found is not a Button.
    target.buttonReportSideEffect = Utils.castView(buttonReportSideEffectClickable, R.id.button_report_side_effect, "field 'buttonReportSideEffect'", Button.class);
    // DebouncingOnClickListener ignores further clicks until a runnable it posts to the view has
    // run, so taps that arrive before then do not call onClickReportSideEffect again.
    buttonReportSideEffectClickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by the listener, so clicks keep
        // reaching the activity until unbind() removes the listener.
        target.onClickReportSideEffect();
      }
    });
    // Same pattern as the side-effect button, but the clickable view is a LinearLayout row.
    linearLayoutFindPharmacyClickable = Utils.findRequiredView(source, R.id.linear_layout_find_pharmacy, "field 'linearLayoutFindPharmacy' and method 'onClickFindPharmacy'");
    target.linearLayoutFindPharmacy = Utils.castView(linearLayoutFindPharmacyClickable, R.id.linear_layout_find_pharmacy, "field 'linearLayoutFindPharmacy'", LinearLayout.class);
    linearLayoutFindPharmacyClickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindPharmacy();
      }
    });
    target.cardViewStatus = Utils.findRequiredViewAsType(source, R.id.card_view_status, "field 'cardViewStatus'", CardView.class);
    target.relativeLayoutStatus = Utils.findRequiredViewAsType(source, R.id.relative_layout_status, "field 'relativeLayoutStatus'", RelativeLayout.class);
    target.imageViewStatus = Utils.findRequiredViewAsType(source, R.id.image_view_status, "field 'imageViewStatus'", ImageView.class);
    // The field name and the resource id differ here, so renaming either side means checking the
    // other.
    target.textViewStatusDescription = Utils.findRequiredViewAsType(source, R.id.text_view_status_type_description, "field 'textViewStatusDescription'", TextView.class);
    target.drugPhoto = Utils.findRequiredViewAsType(source, R.id.imageViewDrugPhoto, "field 'drugPhoto'", ImageView.class);
    // The two read buttons are bound as fields only; no listener is attached to them in this
    // class.
    target.buttonProspectusRead = Utils.findRequiredViewAsType(source, R.id.btnProsRead, "field 'buttonProspectusRead'", Button.class);
    target.buttonKubRead = Utils.findRequiredViewAsType(source, R.id.btnKubRead, "field 'buttonKubRead'", Button.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling below still reaches the
    // activity while this binding already counts as unbound.
    DetailActivity target = this.target;
    // Throws on a second call, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference held on the activity so views cannot be reached through it
    // after unbinding.
    target.coordinatorLayout = null;
    target.toolbarLayout = null;
    target.toolbar = null;
    target.nestedScrollView = null;
    target.cardViewRegistry = null;
    target.spaceExpire = null;
    target.cardViewExpire = null;
    target.relativeLayoutExpireStatus = null;
    target.imageViewExpired = null;
    target.textViewRemainingTime = null;
    target.textViewRemainingTimeDescription = null;
    target.textViewExpireLabel = null;
    target.textViewExpireDescription = null;
    target.spacePrice = null;
    target.cardViewPrice = null;
    target.textViewCurrency = null;
    target.textViewPrice = null;
    target.cardViewProdInfo = null;
    target.linearLayoutGenericName = null;
    target.textViewGenericName = null;
    target.linearLayoutParti = null;
    target.textViewParti = null;
    target.linearLayoutDosageForm = null;
    target.textViewDosageForm = null;
    target.linearLayoutRegistrationNumber = null;
    target.textViewRegistrationNumber = null;
    target.linearLayoutMarketingStatus = null;
    target.textViewMarketingStatus = null;
    target.linearLayoutAuthorizationStatus = null;
    target.textViewAuthorizationStatus = null;
    target.linearLayoutUnitRegistryStatus = null;
    target.textViewUnitRegistryStatus = null;
    target.linearLayoutUnitGtin = null;
    target.textViewUnitGtin = null;
    target.textViewUnitInfo = null;
    target.linearLayoutBarcode = null;
    target.textViewBarcode = null;
    target.linearLayoutSerialNo = null;
    target.textViewSerialNo = null;
    target.linearLayoutSupplierName = null;
    target.textViewSupplierName = null;
    target.buttonReportSideEffect = null;
    target.linearLayoutFindPharmacy = null;
    target.cardViewStatus = null;
    target.relativeLayoutStatus = null;
    target.imageViewStatus = null;
    target.textViewStatusDescription = null;
    target.drugPhoto = null;
    target.buttonProspectusRead = null;
    target.buttonKubRead = null;

    // Each listener captures target, so leaving it on the view would keep the activity reachable
    // and still route clicks to it after unbind.
    buttonReportSideEffectClickable.setOnClickListener(null);
    buttonReportSideEffectClickable = null;
    linearLayoutFindPharmacyClickable.setOnClickListener(null);
    linearLayoutFindPharmacyClickable = null;
  }
}
