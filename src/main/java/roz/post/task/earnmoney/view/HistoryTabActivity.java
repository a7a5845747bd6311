/*
 * Hosts a three-tab history screen. A ViewPager backed by the inner TabPagerAdapter holds the
 * posted-tasks, transactions and tasks-done fragments, and a TabLayout shows those pages as tabs.
 * The tab labels come from the adapter's titles. The action bar title starts from the first entry
 * of the history string array, and tab selection events go to HistoryTabListener, which is given
 * this activity.
 */
package roz.post.task.earnmoney.view;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import app.hire.ui.PostedTaskFragment;
import app.hire.ui.TaskDoneFragment;
import app.hire.ui.TransactionFragment;
import app.image.compress.PrefsManager;
import app.callbacks.HistoryTabListener;

import roz.post.task.earnmoney.R;

public class HistoryTabActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public String[] tabTitles;
    public PrefsManager preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_tab);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Zero elevation removes the action bar's shadow, so it sits flush with the tabs below it.
        getSupportActionBar().setElevation(0.0F);

        preferences = PrefsManager.getInstance(getApplicationContext());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setCurrentItem(0);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // With three pages a limit of 2 keeps every page alive: from page 0, pages 1 and 2 are
        // both within two positions, and the same holds from any other page.
        viewPager.setOffscreenPageLimit(2);
        // Insertion order fixes the page and tab order at positions 0, 1 and 2.
        pagerAdapter.addFragment(new PostedTaskFragment(), "POSTED TASKS");
        pagerAdapter.addFragment(new TransactionFragment(), "TRANSACTIONS");
        // The tasks-done fragment is built with the stored userid and false.
        pagerAdapter.addFragment(new TaskDoneFragment(preferences.prefs.getString("userid", ""), false), "TASKS DONE");
        viewPager.setAdapter(pagerAdapter);

        // Builds one tab per adapter page, labelled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        tabTitles = getResources().getStringArray(R.array.history);
        // The starting title is tabTitles[0], which matches page 0. These array entries are
        // separate from the labels passed to addFragment.
        getSupportActionBar().setTitle(tabTitles[0]);

        // register the tab listener only once
        tabLayout.addOnTabSelectedListener(new HistoryTabListener(this));
    }

    /**
     * Keeps fragments and titles as parallel lists, where index i of one matches index i of the
     * other. Within this class only addFragment appends to them, and it appends to both, so they
     * stay the same length. getItem returns the stored instances instead of creating new ones, and
     * a position outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragments;
        public ArrayList<String> titles;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home calls onBackPressed and then still returns super's result.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
