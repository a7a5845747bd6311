/*
 * Builds the two profile tabs. The tab count is fixed by the caller, and the second tab depends on
 * whether the profile shown in ProfileActivity belongs to the signed-in user, found by comparing
 * ProfileActivity.hireId with the "userid" value in PrefsManager's preferences.
 */
package app.jobs.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.hire.ui.PastTaskFragment;
import app.hire.ui.ProfileMediaFragment;
import app.hire.ui.TaskDoneFragment;
import app.image.compress.PrefsManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import roz.post.task.earnmoney.view.ProfileActivity;

public class ProfilePagerAdapter extends FragmentPagerAdapter {

    /**
     * Fixed at construction, so the pager shows exactly this many pages whatever getItem can
     * build.
     */
    public int tabCount;
    public boolean ownProfile;
    public PrefsManager prefs;

    public ProfilePagerAdapter(FragmentManager fm,int tabCount,boolean own,Context context){
        super(fm);
        this.tabCount=tabCount;
        this.ownProfile=own;
        prefs=PrefsManager.getInstance(context);
    }

    // page count
    @Override
    public int getCount() {
        return tabCount;
    }

    // fragment shown at the given page
    @Override
    public Fragment getItem(int position) {

        // Position 0 is always the media tab. Position 1 compares ignoring case, so "AB12" and
        // "ab12" count as the same user: a match builds PastTaskFragment with ownProfile, and any
        // other id builds TaskDoneFragment for that hireId.
        switch(position){
            case 0:
                ProfileMediaFragment profile=new ProfileMediaFragment();
                    return profile;
            case 1:
                if(ProfileActivity.hireId.equalsIgnoreCase(prefs.prefs.getString("userid",""))) {
                    PastTaskFragment past = new PastTaskFragment(ownProfile);
                    return past;
                }else{
                    TaskDoneFragment done=new TaskDoneFragment(ProfileActivity.hireId,true);
                    return done;
                }
        }
        // Reached only for positions other than 0 and 1.
        return null;
    }
}
