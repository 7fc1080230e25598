/*
 * Hosts a pharmacy screen whose content depends on the "PHARMACY_TYPE" extra and an optional drug,
 * and implements the view callbacks that a Dagger-injected presenter calls. Pages live in a
 * ViewPager whose adapter is rebuilt from scratch each time. loadPages shows list and map tabs
 * over one pharmacy list, while loadSpinnerLayout shows a single page built by
 * PharmacyDialogFragment. The finishActivity flag records which of those layouts is showing and
 * decides whether back leaves the screen. A bottom sheet offers call and navigation actions for
 * one pharmacy, and its slide offset flows to the presenter, which answers through
 * updateMaskAlpha.
 */
package tr.gov.dalrolix.itsmobil.ui.pharmacy;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.data.remote.model.Pharmacy;
import tr.gov.dalrolix.itsmobil.di.pharmacy.DaggerPharmacyComponent;
import tr.gov.dalrolix.itsmobil.di.pharmacy.PharmacyModule;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.list.PharmacyListFragment;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.map.PharmacyMapFragment;
import tr.gov.dalrolix.itsmobil.util.StringUtils;

public class PharmacyActivity extends BaseActivity<PharmacyPresenter> implements PharmacyContract.View {

    /**
     * The key is derived from the class's simple name, so newIntent and resolveDaggerDependency
     * agree only as long as both use this constant.
     */
    public static final String EXTRA_DRUG = PharmacyActivity.class.getSimpleName() + ".extra_drug";

    Drug drug;
    /**
     * Read from the "PHARMACY_TYPE" extra, defaulting to 0. Type 0 gives the drug or
     * nearest-pharmacy titles, and any other value gives the duty-pharmacy title. Only 1 enables
     * the two-step back handling.
     */
    int pharmacyType;
    /**
     * True while the single spinner page is showing and false after loadPages. With pharmacyType
     * 1, it decides whether back finishes the activity or returns to that page.
     */
    boolean finishActivity;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.progress) MaterialProgressBar progress;
    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.view_mask) View viewMask;
    @BindView(R.id.linear_layout_bottom_sheet) LinearLayout linearLayoutBottomSheet;
    @BindView(R.id.text_view_pharmacy) TextView textViewPharmacy;
    @BindView(R.id.linear_layout_call) LinearLayout linearLayoutCall;
    @BindView(R.id.text_view_call) TextView textViewCall;
    @BindView(R.id.linear_layout_navigation) LinearLayout linearLayoutNavigation;

    private PharmacyPagerAdapter mAdapter;
    /**
     * Created in setUpBottomSheet. onBackPressed reads its state, so it must exist before back can
     * be handled.
     */
    private BottomSheetBehavior<LinearLayout> mBottomSheetBehavior;

    /**
     * The type travels under the literal "PHARMACY_TYPE" key, which must stay equal to the key
     * read in resolveDaggerDependency.
     */
    public static Intent newIntent(final Context context, final Drug drug, final int pharmacyType) {
        final Intent intent = new Intent(context,PharmacyActivity.class);
        intent.putExtra(EXTRA_DRUG,drug);
        intent.putExtra("PHARMACY_TYPE",pharmacyType);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // An expanded sheet is collapsed first, so one back press closes the pharmacy actions
        // without leaving the screen.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }else{
            // For type 1, back from the list and map tabs returns to the spinner page, and that
            // sets finishActivity. For example, after loadPages, the first back shows the spinner
            // page and the second back closes the activity.
            if(pharmacyType == 1){
                if(finishActivity){
                    super.onBackPressed();
                    finish();
                }else{
                    loadSpinnerLayout();
                }
            }else{
                super.onBackPressed();
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar up arrow follows the same type 1 rule as back, but it does not collapse an
        // expanded bottom sheet first.
        if (id == android.R.id.home) {
            if(pharmacyType == 1){
                if(finishActivity){
                    super.onBackPressed();
                    finish();
                }else{
                    loadSpinnerLayout();
                }
            }else{
                super.onBackPressed();
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_pharmacy;
    }

    @Override
    protected void resolveDaggerDependency() {
        // Both values are kept in fields because setUpToolbar picks its title from them.
        drug = getIntent().getParcelableExtra(EXTRA_DRUG);
        pharmacyType = getIntent().getIntExtra("PHARMACY_TYPE",0);
        // All three branches build the same component. The module receives the drug only when
        // pharmacyType is 0 and gets null otherwise, so a drug sent with another type is not
        // handed on.
        if(pharmacyType == 0){
            if(drug != null){
                DaggerPharmacyComponent
                        .builder()
                        .appComponent(getAppComponent())
                        .pharmacyModule(new PharmacyModule(this,drug,pharmacyType))
                        .build()
                        .inject(this);
            }else{
                DaggerPharmacyComponent
                        .builder()
                        .appComponent(getAppComponent())
                        .pharmacyModule(new PharmacyModule(this,null,pharmacyType))
                        .build()
                        .inject(this);
            }
        }else{
            DaggerPharmacyComponent
                    .builder()
                    .appComponent(getAppComponent())
                    .pharmacyModule(new PharmacyModule(this,null,pharmacyType))
                    .build()
                    .inject(this);
        }
    }

    @Override
    protected void setUpUi() {
        // setUpViewPager creates the mAdapter that loadPages and loadSpinnerLayout later clear and
        // replace, and setUpBottomSheet creates the behavior that back handling reads.
        setUpToolbar();
        setUpViewPager();
        setUpTabLayout();
        setUpBottomSheet();
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
            if(pharmacyType == 0){
                if(drug != null){
                    bar.setTitle(getString(R.string.toolbar_title_pharmacy));
                }else{
                    bar.setTitle(getString(R.string.nearest_pharmacies));
                }
            }else{
                bar.setTitle(getString(R.string.toolbar_duty_pharmacies));
            }
        }
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_pharmacy_status_bar));
        }
    }

    private void setUpTabLayout() {
        // Unselected tabs use translucent white and the selected tab uses opaque white.
        tabLayout.setTabTextColors(Color.parseColor("#B2FFFFFF"), Color.WHITE);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setUpViewPager() {
        mAdapter = new PharmacyPagerAdapter(getSupportFragmentManager());
        // Turning off saving from the parent keeps the pager out of the hierarchy's saved state.
        // Its pages are always rebuilt by loadPages or loadSpinnerLayout.
        viewPager.setSaveFromParentEnabled(false);
        viewPager.setAdapter(mAdapter);
    }

    private void setUpBottomSheet() {
        mBottomSheetBehavior = BottomSheetBehavior.from(linearLayoutBottomSheet);
        // The sheet starts collapsed, so actions appear only after showBottomSheetActions expands
        // it.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) { }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Every slide offset goes to the presenter, which drives the mask through
                // updateMaskAlpha.
                mPresenter.onSlideBottomSheet(slideOffset);
            }
        });
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void loadSpinnerLayout() {
        tabLayout.setVisibility(View.GONE);
        // The adapter is replaced rather than reused, so no list or map page survives. mAdapter is
        // non-null again once setUpViewPager returns, before the page is added.
        viewPager.removeAllViews();
        mAdapter.clearPages();
        mAdapter = null;
        setUpViewPager();
        mAdapter.addPage(getString(R.string.duty_pharmacies), PharmacyDialogFragment.newInstance(pharmacyType));
        mAdapter.notifyDataSetChanged();
        // Marks the spinner page as showing, so the next type 1 back press finishes the activity.
        finishActivity = true;
    }

    public PharmacyPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void loadPages(List<Pharmacy> pharmacyList) {
        // Same rebuild as loadSpinnerLayout, but with two tabs sharing one pharmacy list.
        // finishActivity is reset so that, for type 1, back returns to the spinner page.
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.removeAllViews();
        mAdapter.clearPages();
        mAdapter = null;
        setUpViewPager();
        mAdapter.addPage(getString(R.string.tab_layout_list), PharmacyListFragment.newInstance(pharmacyList));
        mAdapter.addPage(getString(R.string.tab_layout_map), PharmacyMapFragment.newInstance(pharmacyList));
        mAdapter.notifyDataSetChanged();
        finishActivity = false;
    }

    @Override
    public void showNoPharmacyFoundDialog() {
        // The dialog cannot be cancelled, so only OK dismisses it, and OK also finishes the
        // activity.
        new MaterialDialog.Builder(this)
                .content(R.string.no_drug_store)
                .positiveText(R.string.dialog_button_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        PharmacyActivity.this.finish();
                    }
                })
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void showNoRecordError() {
        // The spinner page is shown first, so after OK the user stays on it, unlike
        // showNoPharmacyFoundDialog, which finishes.
        loadSpinnerLayout();
        new MaterialDialog.Builder(this)
                .content(R.string.no_record)
                .positiveText(R.string.dialog_button_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void updateMaskAlpha(float alpha) {
        viewMask.setAlpha(alpha);
        // Alpha 0 hides the mask fully, so it stops taking clicks. Any positive alpha makes it
        // visible again. Visibility is only set when it differs from the current state.
        if (alpha == 0 && viewMask.getVisibility() != View.GONE) {
            viewMask.setVisibility(View.GONE);
        } else if (alpha > 0 && viewMask.getVisibility() != View.VISIBLE) {
            viewMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBottomSheetActions(Pharmacy pharmacy) {
        // A null or empty phone hides the call row. Otherwise its listener is replaced on each
        // call, so it acts on this pharmacy.
        if(StringUtils.isNullOrEmpty(pharmacy.getPhone())){
            linearLayoutCall.setVisibility(View.GONE);
        }else{
            linearLayoutCall.setVisibility(View.VISIBLE);
            linearLayoutCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onClickCall(pharmacy);
                }
            });
        }

        // Navigation is offered only when the pharmacy has a location.
        if(pharmacy.getLocation() == null){
            linearLayoutNavigation.setVisibility(View.GONE);
        }else{
            linearLayoutNavigation.setVisibility(View.VISIBLE);
            linearLayoutNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onClickNavigation(pharmacy);
                }
            });
        }
        textViewPharmacy.setText(pharmacy.getName());
        // The sheet expands only after its contents are set for this pharmacy.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void collapseBottomSheetActions() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void openAction(String uri) {
        // When no installed app handles the URI, a message says so.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.no_app_for_action), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLocationPermissionRequiredMessage() {
        Toast.makeText(this, getString(R.string.location_permission), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLocationRequiredMessage() {
        Toast.makeText(this, getString(R.string.location_services), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToBack() {
        // Finishes directly, bypassing both the bottom sheet check and the type 1 back handling.
        finish();
    }

    @OnClick(R.id.view_mask)
    public void onClickMask() {
        // Mask clicks are handed to the presenter to decide what happens.
        mPresenter.onClickMask();
    }
}
