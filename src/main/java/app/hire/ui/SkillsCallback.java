/*
 * Stores the skill names from the first request of HireFragment.loadData into hireFragment.skills,
 * then calls fetchHires(0) after every response. A 401 or error response therefore still loads
 * page 0, with an empty skill list. onFailure only logs, so the chain stops there and fetchHires
 * is not called.
 */
package app.hire.ui;

import android.util.Log;

import java.util.List;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SkillsCallback implements Callback<List<String>> {
    public final HireFragment hireFragment;

    public SkillsCallback(HireFragment hireFragment) {
        this.hireFragment = hireFragment;
    }

    @Override
    public void onFailure(Call<List<String> > call, Throwable t) {
        Log.d(HireFragment.TAG, "onFailure: " + t);
    }

    @Override
    public void onResponse(Call<List<String>> call, Response<List<String>> response) {

        // Cleared first, so an empty or failed response sends no skills from an earlier load.
        hireFragment.skills.clear();
        if (response.isSuccessful()) {

            if (response.body().size() > 0) {
                hireFragment.skills.addAll(response.body());
            }

            else
                {
                    hireFragment.skills.clear();
            }

        } else if (response.code() == 401) {
            Log.d(HireFragment.TAG, "Response code : " + response.code());
            AppUtils.handleUnauthorized(hireFragment.getActivity());
        } else {
            Log.d(HireFragment.TAG, "errorBody = " + response.errorBody());
        }
        hireFragment.fetchHires(0);
    }
}
