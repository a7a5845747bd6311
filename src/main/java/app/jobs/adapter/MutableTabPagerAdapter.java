/*
 * Pager adapter whose pages are whatever callers add to the two public lists; each position reads
 * its fragment and its tab title from the same index.
 */
package app.jobs.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MutableTabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Callers fill this list directly, and titles must be kept in step with it: getPageTitle reads
     * titles at the same index, so a missing title throws IndexOutOfBoundsException.
     */
    public ArrayList<Fragment> fragments;
    public ArrayList<String> titles;

    public MutableTabPagerAdapter(FragmentManager fm) {
        super(fm);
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
    public Fragment getItem(int position){
        return fragments.get(position);
    }

    // title of the given page
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
