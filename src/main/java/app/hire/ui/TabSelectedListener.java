package app.hire.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the static TaskDetailsFragment.viewPager in step with the selected tab. The fragment passed
 * to the constructor is not stored.
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public TabSelectedListener(TaskDetailsFragment taskTabHolder) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TaskDetailsFragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
