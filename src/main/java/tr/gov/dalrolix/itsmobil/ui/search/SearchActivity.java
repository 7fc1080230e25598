/*
 * Hosts a single-tab search screen whose tab is chosen by the launching intent. setUpUi reads the
 * "isBarcodeSearch" extra, builds either a barcode-entry or a name-search fragment, and links that
 * fragment and the injected presenter in both directions before giving the fragment to the pager
 * adapter. The presenter then calls back into this activity through navigateToFetch and
 * navigateToDetail to open the next screens. setUpUi dereferences mPresenter, so injection in
 * resolveDaggerDependency must already have filled it.
 */
package tr.gov.dalrolix.itsmobil.ui.search;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.di.search.DaggerSearchComponent;
import tr.gov.dalrolix.itsmobil.di.search.SearchModule;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity;
import tr.gov.dalrolix.itsmobil.ui.detail.DetailActivity;
import tr.gov.dalrolix.itsmobil.ui.fetch.FetchActivity;
import tr.gov.dalrolix.itsmobil.ui.search.bybarcode.SearchByBarcodeFragment;
import tr.gov.dalrolix.itsmobil.ui.search.byname.SearchByNameFragment;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Set from the intent extra in setUpUi; a missing extra defaults to false, which selects name
     * search.
     */
    boolean isBarcodeSearch;
    /**
     * Chosen in setUpUi and applied by setUpToolbar, so it must be assigned before setUpToolbar
     * runs.
     */
    String title;

    /**
     * The returned intent carries no "isBarcodeSearch" extra, so the screen opens in name-search
     * mode unless the caller adds that boolean itself.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void resolveDaggerDependency() {
        DaggerSearchComponent.builder()
                .appComponent(getAppComponent())
                .searchModule(new SearchModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void setUpUi() {
        isBarcodeSearch = getIntent().getBooleanExtra("isBarcodeSearch", false);

        SearchViewPagerAdapter searchViewPagerAdapter = new SearchViewPagerAdapter(getSupportFragmentManager());

        if(isBarcodeSearch){
            SearchByBarcodeFragment searchByBarcodeFragment = new SearchByBarcodeFragment();
            // Both directions are needed: the fragment forwards user input to the presenter, and
            // the presenter keeps the fragment so it can update it.
            searchByBarcodeFragment.setPresenter(mPresenter);
            mPresenter.setSearchByBarcodeView(searchByBarcodeFragment);
            searchViewPagerAdapter.addFragment(getResources().getString(R.string.tab_by_barcode), searchByBarcodeFragment);
            title = "Elle Karekod Sorgulama";
        }else{
            SearchByNameFragment searchByNameFragment = new SearchByNameFragment();
            searchByNameFragment.setPresenter(mPresenter);
            mPresenter.setSearchByNameView(searchByNameFragment);
            searchViewPagerAdapter.addFragment(getResources().getString(R.string.tab_by_name), searchByNameFragment);
            title = "İlaç Ara";
        }

        // Runs after the branch above so that title already holds the text for the chosen mode.
        setUpToolbar();

        viewPager.setAdapter(searchViewPagerAdapter);
        // Links the tabs to the pager's pages so that selecting a tab switches the page.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, in which case the title and up button are skipped.
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void navigateToFetch(String gtin, String serial, String batchNo) {
        startActivity(FetchActivity.newIntent(this, gtin, serial, batchNo));
    }

    @Override
    public void navigateToDetail(Drug drug) {
        startActivity(DetailActivity.newIntent(this, drug));
    }
}
