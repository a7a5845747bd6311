/*
 * Pager adapter backed by two public lists that callers fill in matching order. The page count is
 * the fragment list size, and each position reads its fragment and its title from the same index.
 */
package app.jobs.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;
    public final List<String> titles;

    /**
     * behavior is handed to FragmentPagerAdapter unchanged and sets which lifecycle state pages
     * outside the current one are kept in.
     */
    public TabPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();

    }

    // page count
    @Override
    public int getCount() {
        return fragments.size();
    }

    // fragment shown at the given page
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // title of the given page
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
