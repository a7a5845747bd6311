package app.hire.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the static TaskTabHolder.viewPager in step with the selected tab. The TaskTabHolder passed
 * to the constructor is not stored.
 */
public class TabSelectedListener implements TabLayout.d {

    public TabSelectedListener(TaskTabHolder taskTabHolder) {
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        TaskTabHolder.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void b(TabLayout.g_2 tab) {

    }
}
