/*
 * Keeps titles and fragments in two parallel lists filled only by addFragment, so the title at a
 * position belongs to the fragment there. As a FragmentPagerAdapter it keeps created pages in the
 * fragment manager. Only the visible page is resumed.
 */
package tr.gov.dalrolix.itsmobil.ui.search;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's tabs, each a titled fragment.
 */
public class SearchViewPagerAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    public SearchViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * No page can be removed. Pages added after the adapter is attached show only once
     * notifyDataSetChanged is called.
     */
    public void addFragment(String title, Fragment fragment) {
        mTitles.add(title);
        mFragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
