/*
 * Shows two tabs, LOCATION and MEDIA, in a ViewPager linked to a TabLayout. onCreateView builds a
 * new TabPagerAdapter each time, fills its parallel fragment and title lists, attaches it to the
 * pager, then registers a TabSelectedListener. tabLayout, viewPager and pagerAdapter are static,
 * so each new view replaces them for every instance.
 */
package app.hire.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import roz.post.task.earnmoney.R;

public class TaskDetailsFragment extends Fragment {

    public LocationFragment locationTab;
    public OtherMediaFragment mediaTab;
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public static TaskDetailsFragment.TabPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_task_details, container, false);

        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.viewpager);
        viewPager.setCurrentItem(0);
        // The pager adapter uses the activity's support fragment manager rather than this
        // fragment's child manager, so the tab fragments are held by the activity's manager.
        pagerAdapter = new TaskDetailsFragment.TabPagerAdapter(getActivity().getSupportFragmentManager());

        locationTab = new LocationFragment();
        mediaTab = new OtherMediaFragment();
        // fragments and titles are parallel lists: index 0 is the location tab and index 1 the
        // media tab. getPageTitle(i) reads titles at the same index as getItem(i), so both lists
        // must grow together.
        pagerAdapter.fragments.add(locationTab);
        pagerAdapter.titles.add("LOCATION");
        pagerAdapter.fragments.add(mediaTab);
        pagerAdapter.titles.add("MEDIA");

        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so that TabLayout builds one tab per page, labelled through
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // register the tab listener only once
        TabSelectedListener tabListener = new TabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);

        return rootView;
    }

    /**
     * Inner, non-static class, so creating one needs an enclosing TaskDetailsFragment, which
     * onCreateView supplies. getCount depends on fragments alone.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragments = new ArrayList<>();
        public ArrayList<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }
}
