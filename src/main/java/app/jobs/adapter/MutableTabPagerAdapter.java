package app.jobs.adapter;

import androidx.fragment.app.Fragment;

import h.m.a.j_2;
import h.m.a.q_2;

import java.util.ArrayList;

/**
 * Pages come from the two public lists. Keep them the same length, because a title is read at the
 * same position as its fragment.
 */
public class MutableTabPagerAdapter extends q_2 {
    public ArrayList<Fragment> fragments;
    public ArrayList<String> titles;

    public MutableTabPagerAdapter(j_2 fm) {
        super(fm);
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
    public Fragment b(int position){
        return fragments.get(position);
    }

    // title of the given page
    @Override
    public CharSequence a(int position) {
        return titles.get(position);
    }
}
