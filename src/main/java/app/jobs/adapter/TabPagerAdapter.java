package app.jobs.adapter;

import androidx.fragment.app.Fragment;

import h.m.a.j_2;
import h.m.a.q_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists start empty, so no page shows until callers fill them. Keep them index-aligned, or a
 * title lookup throws IndexOutOfBoundsException.
 */
public class TabPagerAdapter extends q_2 {
    public final List<Fragment> fragments;
    public final List<String> titles;

    public TabPagerAdapter(j_2 fm, int behavior) {
        super(fm, behavior);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();

    }

    // page count
    @Override
    public int a() {
        return fragments.size();
    }

    // fragment shown at the given page
    @Override
    public Fragment b(int position) {
        return fragments.get(position);
    }

    // title of the given page
    @Override
    public CharSequence a(int position) {
        return titles.get(position);
    }
}
