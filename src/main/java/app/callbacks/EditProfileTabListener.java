package app.callbacks;

import com.google.android.material.tabs.TabLayout;

import roz.post.task.earnmoney.view.EditProfileActivity;

/**
 * Callback for Tab selection listener, which switches the ViewPager to the selected tab.
 */
public class EditProfileTabListener implements TabLayout.d {

    private final EditProfileActivity activity;

    public EditProfileTabListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * tab.d is used directly as the ViewPager page index, so the tab order must match the
     * adapter's page order.
     */
    @Override
    public void c(TabLayout.g_2 tab) {
        activity.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        // nothing
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        // nothing
    }
}
