/*
 * Keeps HistoryTabActivity's ViewPager and action bar title in step with its TabLayout. Selecting
 * a tab moves the pager and sets the title from tabTitles. Reselecting sets the title only, and
 * unselecting does nothing. The activity must have a support action bar, or the title calls throw
 * NullPointerException.
 */
package app.callbacks;

import com.google.android.material.tabs.TabLayout;

import roz.post.task.earnmoney.view.HistoryTabActivity;

public class HistoryTabListener implements TabLayout.OnTabSelectedListener {
    public final HistoryTabActivity activity;

    public HistoryTabListener(HistoryTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The same tab position picks both the page and the title. Only values 0 to 2 change the
        // title, so a fourth tab would keep the previous title.
        activity.viewPager.setCurrentItem(tab.getPosition());
        // Example: selecting tab 1 shows pager page 1 and sets the title to tabTitles[1].
        switch (tab.getPosition()) {
            case 0:
                activity.getSupportActionBar().setTitle(activity.tabTitles[0]);
                break;
            case 1:
                activity.getSupportActionBar().setTitle(activity.tabTitles[1]);
                break;
            case 2:
                activity.getSupportActionBar().setTitle(activity.tabTitles[2]);
                break;
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting leaves the pager where it is and only sets the title again, using the same 0
        // to 2 mapping.
        switch (tab.getPosition()) {
            case 0:
                activity.getSupportActionBar().setTitle(activity.tabTitles[0]);
                break;
            case 1:
                activity.getSupportActionBar().setTitle(activity.tabTitles[1]);
                break;
            case 2:
                activity.getSupportActionBar().setTitle(activity.tabTitles[2]);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
