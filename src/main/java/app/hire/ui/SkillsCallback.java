package app.hire.ui;

import android.util.Log;

import java.util.List;

import common.util.AppUtils;

import q.d;
import q.f_2;
import q.g0;

/**
 * Replaces HireFragment.skills with the server's list.
 */
public class SkillsCallback implements f_2<List<String>> {
    public final HireFragment hireFragment;

    public SkillsCallback(HireFragment hireFragment) {
        this.hireFragment = hireFragment;
    }

    /**
     * On failure, fetchHires is not called, so the hire list is not refreshed.
     */
    @Override
    public void a(d<List<String> > call, Throwable t) {
        Log.d(HireFragment.TAG, "onFailure: " + t);
    }

    @Override
    public void a(d<List<String>> call, g0<List<String>> response) {

        // Cleared first, so an error or 401 response fetches hires with no skills.
        hireFragment.skills.clear();
        if (response.a()) {

            if (response.b.size() > 0) {
                hireFragment.skills.addAll(response.b);
            }

            else
                {
                    hireFragment.skills.clear();
            }

        } else if (response.a.h == 401) {
            Log.d(HireFragment.TAG, "Response code : " + response.a.h);
            AppUtils.c(hireFragment.i());
        } else {
            Log.d(HireFragment.TAG, "errorBody = " + response.c);
        }
        // Runs after every response, whatever its status.
        hireFragment.fetchHires(0);
    }
}
