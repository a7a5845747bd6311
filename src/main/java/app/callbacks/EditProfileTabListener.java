package app.callbacks;

import com.google.android.material.tabs.TabLayout;

import roz.post.task.earnmoney.view.EditProfileActivity;

/**
 * Callback for Tab selection listener, which switches the ViewPager to the selected tab.
 */
public class EditProfileTabListener implements TabLayout.OnTabSelectedListener {

    private final EditProfileActivity activity;

    public EditProfileTabListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * tab.getPosition() is used directly as the ViewPager page index, so the tab order must match the
     * adapter's page order.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // nothing
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

        // nothing
    }
}
