/*
 * Shows the details of one drug in a collapsing-toolbar screen, with cards for alert status,
 * registry data, product info, price and expiry, plus actions for a pharmacy finder, side-effect
 * reporting and two document buttons. BaseActivity hooks build it: layoutResId gives the layout,
 * resolveDaggerDependency injects the presenter with the Drug taken from the launch intent, and
 * setUpUi prepares the toolbar and scroll view. loadDrug and loadDrugDetails are the
 * DetailContract.View callbacks that fill the screen, hiding each row or card whose value is
 * empty. Clicks go to the presenter, and navigateToPharmacy and navigateToSideEffect are the
 * callbacks that open the target screens.
 */
package tr.gov.dalrolix.itsmobil.ui.detail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.Date;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.data.remote.model.DrugDetails;
import tr.gov.dalrolix.itsmobil.di.detail.DaggerDetailComponent;
import tr.gov.dalrolix.itsmobil.di.detail.DetailModule;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity;
import tr.gov.dalrolix.itsmobil.ui.common.style.CustomTypefaceSpan;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.PharmacyActivity;
import tr.gov.dalrolix.itsmobil.util.DateUtils;
import tr.gov.dalrolix.itsmobil.util.FontUtils;
import tr.gov.dalrolix.itsmobil.util.StringUtils;
import tr.gov.dalrolix.itsmobil.util.WindowUtils;

/**
 * The generic argument ties the activity to DetailPresenter, which is reached here through
 * mPresenter.
 */
public class DetailActivity extends BaseActivity<DetailPresenter> implements DetailContract.View {

    /**
     * Key for the Drug parcelable. newIntent writes it and resolveDaggerDependency reads it, so
     * both sides must use this same constant.
     */
    private static final String EXTRA_DRUG    = DetailActivity.class.getSimpleName() + ".extra_drug";

    /**
     * Null until loadDrug creates it. It is read near the start of loadDrug and again at its end
     * for the pharmacy bar check, so it must be set before either read.
     */
    PreferencesHelper preferencesHelper;

    /**
     * Only entry point shown for starting this screen with a drug. Callers that build their own
     * Intent without EXTRA_DRUG leave the drug null when it is injected.
     */
    public static Intent newIntent(Context context, Drug drug) {
        final Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(EXTRA_DRUG, drug);
        return intent;
    }

    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    // card_view_status
    @BindView(R.id.card_view_status)
    CardView cardViewStatus;

    @BindView(R.id.relative_layout_status)
    RelativeLayout relativeLayoutStatus;

    @BindView(R.id.image_view_status)
    ImageView imageViewStatus;

    @BindView(R.id.text_view_status_type_description)
    TextView textViewStatusDescription;

    // card_view_registry
    @BindView(R.id.card_view_registry)
    CardView cardViewRegistry;

    @BindView(R.id.text_view_barcode)
    TextView textViewBarcode;

    @BindView(R.id.text_view_generic_name)
    TextView textViewGenericName;

    @BindView(R.id.text_view_dosage_form)
    TextView textViewDosageForm;

    @BindView(R.id.linear_layout_registration_number)
    LinearLayout linearLayoutRegistrationNumber;

    @BindView(R.id.linear_layout_parti)
    LinearLayout linearLayoutParti;

    @BindView(R.id.text_view_registration_number)
    TextView textViewRegistrationNumber;

    @BindView(R.id.text_view_parti)
    TextView textViewParti;

    @BindView(R.id.linear_layout_barcode)
    LinearLayout linearLayoutBarcode;

    @BindView(R.id.linear_layout_generic_name)
    LinearLayout linearLayoutGenericName;

    @BindView(R.id.linear_layout_dosage_form)
    LinearLayout linearLayoutDosageForm;

    @BindView(R.id.linear_layout_marketing_status)
    LinearLayout linearLayoutMarketingStatus;

    @BindView(R.id.text_view_marketing_status)
    TextView textViewMarketingStatus;

    @BindView(R.id.linear_layout_authorization_status)
    LinearLayout linearLayoutAuthorizationStatus;

    @BindView(R.id.text_view_authorization_status)
    TextView textViewAuthorizationStatus;

    @BindView(R.id.card_view_prod_info)
    CardView cardViewProdInfo;

    @BindView(R.id.linear_layout_serial_no)
    LinearLayout linearLayoutSerialNo;

    @BindView(R.id.text_view_serial_no)
    TextView textViewSerialNo;

    @BindView(R.id.linear_layout_supplier_name)
    LinearLayout linearLayoutSupplierName;

    @BindView(R.id.text_view_supplier_name)
    TextView textViewSupplierName;

    // card_view_price

    @BindView(R.id.card_view_price)
    CardView cardViewPrice;

    @BindView(R.id.text_view_price)
    TextView textViewPrice;

    @BindView(R.id.text_view_currency)
    TextView textViewCurrency;

    @BindView(R.id.text_view_unit_info)
    TextView textViewUnitInfo;

    @BindView(R.id.linear_layout_unit_gtin)
    LinearLayout linearLayoutUnitGtin;

    @BindView(R.id.text_view_unit_gtin)
    TextView textViewUnitGtin;

    @BindView(R.id.linear_layout_unit_registry_status)
    LinearLayout linearLayoutUnitRegistryStatus;

    @BindView(R.id.text_view_unit_registry_status)
    TextView textViewUnitRegistryStatus;

    // card_view_expire_status
    @BindView(R.id.card_view_expire)
    CardView cardViewExpire;

    @BindView(R.id.image_view_expired)
    ImageView imageViewExpired;

    @BindView(R.id.text_view_expire_label)
    TextView textViewExpireLabel;

    @BindView(R.id.relative_layout_expire_status)
    RelativeLayout relativeLayoutExpireStatus;

    @BindView(R.id.text_view_remaining_time)
    TextView textViewRemainingTime;

    @BindView(R.id.text_view_remaining_time_description)
    TextView textViewRemainingTimeDescription;

    @BindView(R.id.text_view_expire_description)
    TextView textViewExpireDescription;

    /**
     * Its bottom margin is set to the pharmacy bar's height once the first layout pass has run;
     * see setUpNestedScrollView.
     */
    @BindView(R.id.nested_scroll_view_detail)
    NestedScrollView nestedScrollView;

    /**
     * This bar is also the click target bound to onClickFindPharmacy. loadDrug makes the final
     * choice on whether it is shown.
     */
    @BindView(R.id.linear_layout_find_pharmacy)
    LinearLayout linearLayoutFindPharmacy;

    // photo
    @BindView(R.id.imageViewDrugPhoto)
    ImageView drugPhoto;

    // prospektus
    @BindView(R.id.btnProsRead)
    Button buttonProspectusRead;

    // Kısa ürün bilgisi
    @BindView(R.id.btnKubRead)
    Button buttonKubRead;
    
    // Yan etki bildir
    @BindView(R.id.button_report_side_effect)
    Button buttonReportSideEffect;
    
    // space
    @BindView(R.id.space_expire)
    Space spaceExpire;

    /**
     * Several conditions in loadDrug hide this spacer: no alert, an empty registry status, no
     * serial number, an expired drug or no price. Nothing in this class makes it visible again.
     */
    @BindView(R.id.space_price)
    Space spacePrice;

    @Override
    protected int layoutResId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void resolveDaggerDependency() {
        // The drug comes back from the extra written by newIntent and goes to DetailModule
        // together with this view, so the injected presenter starts with this drug.
        final Drug drug = getIntent().getParcelableExtra(EXTRA_DRUG);
        DaggerDetailComponent.builder()
                .appComponent(getAppComponent())
                .detailModule(new DetailModule(this, drug))
                .build()
                .inject(this);
    }

    @Override
    protected void setUpUi() {
        // The toolbar must be set as the support action bar first, because updateToolbarTitle
        // later reads getSupportActionBar.
        setUpToolbar();
        setUpToolbarLayout();
        setUpNestedScrollView();
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // On Lollipop and later the status bar can be tinted directly. loadDrug may later replace
        // this colour with the report colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_detail_toolbar));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the status bar cannot be tinted, so the toolbar grows by the status bar
            // height and pads its top by the same amount. For example, with a 24 px status bar and
            // a 56 px toolbar, the toolbar becomes 80 px and its contents start 24 px down.
            int statusBarHeight        = WindowUtils.getStatusBarHeight(this);
            final CollapsingToolbarLayout.LayoutParams toolbarLayoutParam = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            toolbarLayoutParam.height += statusBarHeight;
            toolbar.setLayoutParams(toolbarLayoutParam);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        // getSupportActionBar can return null, so the up-button setup runs only when an action bar
        // exists.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private void setUpToolbarLayout() {
        toolbarLayout.setCollapsedTitleTypeface(FontUtils.getFont(this, R.string.font_roboto_bold));
        toolbarLayout.setExpandedTitleTypeface(FontUtils.getFont(this, R.string.font_roboto_bold));
    }

    private void setUpNestedScrollView() {
        // The bar's height is only known after layout, so the margin is applied inside a global
        // layout listener and not here.
        linearLayoutFindPharmacy.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the margin is set
                        // once. The removal method was renamed in Jelly Bean, which is why older
                        // versions use the deprecated name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            linearLayoutFindPharmacy.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            linearLayoutFindPharmacy.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        final CoordinatorLayout.LayoutParams params =
                                (CoordinatorLayout.LayoutParams) nestedScrollView.getLayoutParams();
                        // Giving the scroll view a bottom margin equal to the bar's height keeps
                        // the last card from sitting under the bar.
                        params.bottomMargin = linearLayoutFindPharmacy.getHeight();
                        nestedScrollView.setLayoutParams(params);
                    }
                });
    }

    /**
     * No-op if the action bar is missing. The collapsing layout shows this title in both its
     * expanded and collapsed states.
     */
    private void updateToolbarTitle(String title) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void loadDrug(final Drug drug) {
        // A new helper is made on each call, and the field keeps it for the feature check at the
        // end of this method.
        preferencesHelper = new PreferencesHelper(this);
        // A disabled flag hides the bar early. The check at the end of this method applies the
        // flag again together with showPharmacy.
        if (!preferencesHelper.getPrefIsFeatureEnable("enable_find_drug_store"))  {
            linearLayoutFindPharmacy.setVisibility(View.GONE);
        }

        // The side-effect button can be hidden here or by the barcode and serial check below.
        // Nothing in this method sets it visible again.
        if (!preferencesHelper.getPrefIsFeatureEnable("enable_side_effect_notification"))  {
            buttonReportSideEffect.setVisibility(View.GONE);
        }
        updateToolbarTitle(drug.getName());

        // Registry details and side-effect reporting both need a barcode and a serial number. If
        // either one is null or empty, both are hidden.
        if (StringUtils.isNullOrEmpty(drug.getBarcode()) || StringUtils.isNullOrEmpty(drug.getSerialNo())){
            cardViewRegistry.setVisibility(View.GONE);
            buttonReportSideEffect.setVisibility(View.GONE);
        }
        final String result = drug.getResult();
        // Only a null result or the exact string "00000" counts as no alert. Any other value,
        // including an empty string, takes the alert branch.
        if (result == null || result.equals("00000")){
            //Alert gelmemiş ise bu alanlar gizlenir
            cardViewStatus.setVisibility(View.GONE);
            spacePrice.setVisibility(View.GONE);
        }else{
            //Alert gelmişse bu alanlar dolar.
            toolbarLayout.setBackgroundColor(getResources().getColor(R.color.color_report_toolbar));
            // The getColor overload with a theme exists from Marshmallow on. Lollipop uses the
            // older call, and below Lollipop the status bar keeps its colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_report_status_bar, getTheme()));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_report_status_bar));
            }
            final String productStatus = drug.getProductStatus();
            textViewStatusDescription.setText(productStatus);


        }

        // Empty registry status hides the unit row and the price spacer. Otherwise the row shows
        // that status.
        if (StringUtils.isNullOrEmpty(drug.getProdregStatus())) {
            linearLayoutUnitRegistryStatus.setVisibility(View.GONE);
            spacePrice.setVisibility(View.GONE);

        }
        else{
            linearLayoutUnitRegistryStatus.setVisibility(View.VISIBLE);
            textViewUnitRegistryStatus.setText( drug.getProdregStatus() );
        }

        // Runs after the registry-status block, so it decides the row's state. With a serial
        // number the row shows the product status, replacing the text set above. Without one, the
        // row is hidden even if a registry status was present.
        if (StringUtils.isNullOrEmpty(drug.getSerialNo())){
            linearLayoutUnitRegistryStatus.setVisibility(View.GONE);
            spacePrice.setVisibility(View.GONE);
        }
        else{
            linearLayoutUnitRegistryStatus.setVisibility(View.VISIBLE);
            textViewUnitRegistryStatus.setText(drug.getProductStatus());

        }
        // An expired drug uses the report colours even when no alert came in. The remaining-time
        // views are hidden and the unit registry row is hidden as well.
        if (drug.isExpired()) {
            relativeLayoutExpireStatus.setBackgroundResource(R.drawable.background_drug_expired);
            imageViewExpired.setVisibility(View.VISIBLE);
            textViewRemainingTime.setVisibility(View.GONE);
            textViewRemainingTimeDescription.setVisibility(View.GONE);
            toolbarLayout.setBackgroundColor(getResources().getColor(R.color.color_report_toolbar));
            linearLayoutUnitRegistryStatus.setVisibility(View.GONE);
            spacePrice.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_report_status_bar, getTheme()));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_report_status_bar));
            }

            // Builds "<expired label>: <date>" and colours only the label. For a label of length 7
            // at index 0, the span covers characters 0 to 7.
            final String expiredStr = getString(R.string.expired);
            final String expireDescription =
                    String.format("%s: %s", expiredStr, DateUtils.format(drug.getExpireDate(), "d MMMM yyyy"));
            // The label is placed first by the format string, so indexOf finds it at 0.
            final int index = expireDescription.indexOf(expiredStr);
            final SpannableString spannableString = new SpannableString(expireDescription);
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#E82D50")),
                    index,
                    index + expiredStr.length(),
                    0);
            textViewExpireDescription.setText(spannableString);
        } else {
            // With no expiry date the whole expiry card and its spacer are hidden. Nothing below
            // this point reads the date.
            if(drug.getExpireDate() == null){
                spaceExpire.setVisibility(View.GONE);
                cardViewExpire.setVisibility(View.GONE);
            }else {
                relativeLayoutExpireStatus.setBackgroundResource(R.drawable.background_drug_day_left);
                imageViewExpired.setVisibility(View.GONE);
                textViewRemainingTime.setVisibility(View.VISIBLE);
                textViewRemainingTimeDescription.setVisibility(View.VISIBLE);

                // Days are turned into whole years with 365-day years, and the fraction is dropped
                // by the int cast.
                final int dayDiff = DateUtils.getDayDiff(new Date(), drug.getExpireDate());
                double yearDiff = dayDiff / 365.0d;
                // For example, 800 days gives 2.19, which shows "2" with the plural years string.
                // 400 days gives 1.09, which shows "1" with the singular one. 200 days stays under
                // a year and shows "200" with the plural days string. Any dayDiff below 2,
                // including 0, uses the singular day string.
                if (yearDiff >= 1) {
                    textViewRemainingTime.setText(String.valueOf((int) yearDiff));
                    textViewRemainingTimeDescription.setText(
                            getString(yearDiff >= 2 ? R.string.years_left : R.string.year_left));
                } else {
                    textViewRemainingTime.setText(String.valueOf(dayDiff));
                    textViewRemainingTimeDescription.setText(
                            getString(dayDiff >= 2 ? R.string.days_left : R.string.day_left));
                }

                textViewExpireDescription.setText(DateUtils.format(drug.getExpireDate(), "d MMMM yyyy"));
            }
        }
        // With no price, the price card and its spacer are hidden. Otherwise the price is shown
        // with the lira sign after it.
        if(StringUtils.isNullOrEmpty(drug.getPrice())){
            spacePrice.setVisibility(View.GONE);
            cardViewPrice.setVisibility(View.GONE);
        }else {
            // "12.50" becomes "12.50 ₺". Both spans cover the whole string, so the number and the
            // sign share one colour and the bold typeface.
            final String price = String.format("%s %s", drug.getPrice(), "₺");
            final SpannableString spannablePrice = new SpannableString(price);
            spannablePrice.setSpan(new ForegroundColorSpan(Color.parseColor("#32C5E3")), 0, price.length(), 0);
            spannablePrice.setSpan(
                    new CustomTypefaceSpan(FontUtils.getFont(this, R.string.font_roboto_bold)),
                    0,
                    price.length(),
                    0);
            textViewPrice.setText(spannablePrice);
        }

        if (StringUtils.isNullOrEmpty(drug.getBarcode())){
            linearLayoutBarcode.setVisibility(View.GONE);
        }else {
            textViewBarcode.setText(drug.getBarcode());
        }

        if (StringUtils.isNullOrEmpty(drug.getName())){
            linearLayoutGenericName.setVisibility(View.GONE);
        }else {
            textViewGenericName.setText(drug.getName());
        }

        // Only null hides this row. An empty batch number still shows the row, with empty text.
        if (drug.getBatchNo() == null){
            linearLayoutParti.setVisibility(View.GONE);
        }else {
            textViewParti.setText(drug.getBatchNo());
        }

        if (StringUtils.isNullOrEmpty(drug.getDosageForm())){
            linearLayoutDosageForm.setVisibility(View.GONE);
        }else {
            textViewDosageForm.setText(drug.getDosageForm());
        }

        if (StringUtils.isNullOrEmpty(drug.getRegistrationNum())){
            linearLayoutRegistrationNumber.setVisibility(View.GONE);
        }else {
            textViewRegistrationNumber.setText(drug.getRegistrationNum());
        }

        if (StringUtils.isNullOrEmpty(drug.getMarketingStatus())){
            linearLayoutMarketingStatus.setVisibility(View.GONE);
        }else {
            final String marketingStatus = drug.getMarketingStatus();
            // Only "0" and "1" are mapped to strings. Any other non-empty code shows "-".
            switch (marketingStatus) {
                case "0":
                    textViewMarketingStatus.setText(getResources().getString(R.string.not_marketed));
                    break;
                case "1":
                    textViewMarketingStatus.setText(getResources().getString(R.string.marketed));
                    break;
                default:
                    textViewMarketingStatus.setText("-");
                    break;
            }
        }

        if (StringUtils.isNullOrEmpty(drug.getAuthStatus())){
            linearLayoutAuthorizationStatus.setVisibility(View.GONE);
        }else {
            final String authStatus = drug.getAuthStatus();
            // Codes "1", "2" and "3" map to the valid, suspended and withdrawn-by-holder strings.
            // Any other non-empty code shows "-".
            switch (authStatus) {
                case "1":
                    textViewAuthorizationStatus.setText( getResources().getString(R.string.auth_valid) );
                    break;
                case "2":
                    textViewAuthorizationStatus.setText( getResources().getString(R.string.auth_suspended) );
                    break;
                case "3":
                    textViewAuthorizationStatus.setText( getResources().getString(R.string.auth_withdrawn_by_mah) );
                    break;
                default:
                    textViewAuthorizationStatus.setText("-");
                    break;
            }
        }

        if (StringUtils.isNullOrEmpty(drug.getSerialNo())){
            linearLayoutSerialNo.setVisibility(View.GONE);
        }else {
            textViewSerialNo.setText(drug.getSerialNo());
        }

        if (StringUtils.isNullOrEmpty(drug.getSupplierName())){
            linearLayoutSupplierName.setVisibility(View.GONE);
        }else {
            textViewSupplierName.setText(drug.getSupplierName());
        }

        // This decides the final visibility of the pharmacy bar: shown for a showPharmacy value of
        // "1" while the feature flag is on. Any other value, or null, hides it.
        if(drug.getShowPharmacy() != null && drug.getShowPharmacy().equals("1") && preferencesHelper.getPrefIsFeatureEnable("enable_find_drug_store")){
            linearLayoutFindPharmacy.setVisibility(View.VISIBLE);

        }else{
            linearLayoutFindPharmacy.setVisibility(View.GONE);
        }

        // Runs last, so the root layout is made visible only after every section above has been
        // filled or hidden.
        coordinatorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The click goes to the presenter, and navigateToPharmacy is the view callback that acts on
     * it.
     */
    @OnClick(R.id.linear_layout_find_pharmacy)
    public void onClickFindPharmacy() {
        mPresenter.onClickFindPharmacy();
    }

    /**
     * Same pattern as the pharmacy click: the presenter handles the event and navigateToSideEffect
     * performs the navigation.
     */
    @OnClick(R.id.button_report_side_effect)
    public void onClickReportSideEffect() {
        mPresenter.onClickReportSideEffect();
    }

    @Override
    public void navigateToPharmacy(final Drug drug) {
        // The drug is passed on to the pharmacy screen together with a fixed 0 as its third
        // argument.
        startActivity(PharmacyActivity.newIntent(this, drug, 0));
    }

    @Override
    public void navigateToSideEffect(final Drug drug) {
        // The reporting page is fixed and does not depend on the drug argument.
        Uri myUri = Uri.parse("https://primaryreporting.who-umc.org/TR");
        try {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
            ResolveInfo resolveInfo = getPackageManager().resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
            String packageName;
            // If nothing resolves, or the package name is empty, no package is set and the custom
            // tab launches without one.
            if (resolveInfo != null && resolveInfo.activityInfo.packageName.length() > 0) {
                packageName = resolveInfo.activityInfo.packageName;
                customTabsIntent.intent.setPackage(packageName);
            }
            customTabsIntent.launchUrl(this, myUri);
        }catch(ActivityNotFoundException e){
            // The fallback is a plain view intent, started only when some activity can handle it.
            // If none can, only the toast appears.
            Toast.makeText(this, "Web tarayıcı uygulaması bulunamadı.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void loadDrugDetails(final DrugDetails drugDetails) {

        // The photo is loaded only for a non-empty image URL. fit() scales it to the ImageView's
        // size, so the view must have been measured.
        if(drugDetails != null && drugDetails.getImage() != null && drugDetails.getImage().length() >0){
            Picasso.get().load(drugDetails.getImage()).fit().into(drugPhoto);
        }

        // The listener captures drugDetails and checks the kt URL at click time. A null or empty
        // URL only shows a toast. Calling this method again replaces the listener.
        buttonProspectusRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drugDetails != null && drugDetails.getKt() != null && drugDetails.getKt().length() >0){
                    // The document URL is encoded as the url parameter of an embedded viewer
                    // page, so the file opens inside the custom tab instead of downloading.
                    Uri uri = Uri.parse("http://docs.google.com/gview?embedded=true&url="+Uri.encode(drugDetails.getKt()));
                    // The launch uses the same default-browser pinning and fallback as
                    // navigateToSideEffect.
                    try {
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
                        ResolveInfo resolveInfo = getPackageManager().resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        String packageName;
                        if (resolveInfo != null && resolveInfo.activityInfo.packageName.length() > 0) {
                            packageName = resolveInfo.activityInfo.packageName;
                            customTabsIntent.intent.setPackage(packageName);
                        }
                        customTabsIntent.launchUrl(DetailActivity.this, uri);
                    }catch(ActivityNotFoundException e){
                        // The fallback intent opens the same viewer URL that the custom tab was
                        // given.
                        Toast.makeText(DetailActivity.this, "Bu ilacın kullanım talimatı bulunmamaktadır.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                }
                else{
                    Toast.makeText(DetailActivity.this, "Bu ilacın kullanım talimatı bulunmamaktadır.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as the leaflet button above, using the kub URL and its own toasts.
        buttonKubRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drugDetails != null && drugDetails.getKub() != null && drugDetails.getKub().length() >0){
                    // The kub URL is encoded in the same way, so characters such as & inside it do
                    // not break the viewer's query string.
                    Uri uri = Uri.parse("http://docs.google.com/gview?embedded=true&url="+Uri.encode(drugDetails.getKub()));
                    try {
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
                        ResolveInfo resolveInfo = getPackageManager().resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        String packageName;
                        if (resolveInfo != null && resolveInfo.activityInfo.packageName.length() > 0) {
                            packageName = resolveInfo.activityInfo.packageName;
                            customTabsIntent.intent.setPackage(packageName);
                        }
                        customTabsIntent.launchUrl(DetailActivity.this, uri);
                    }catch (ActivityNotFoundException e){
                        // If no activity resolves the fallback view intent either, the toast is
                        // the only feedback.
                        Toast.makeText(DetailActivity.this, "Web tarayıcı uygulaması bulunamadı.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                }
                else{
                    // Shown only when drugDetails or its kub URL is null or empty.
                    Toast.makeText(DetailActivity.this, "Bu ilacın Kısa Ürün Bilgisi bulunmamaktadır.", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

}
