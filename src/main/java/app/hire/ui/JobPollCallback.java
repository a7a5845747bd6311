/*
 * Reconciles TaskFragment's static jobs list, shared by every instance, with the result of polling
 * the fragment's tracked jobIds. When the poll returns more jobs than are tracked, the search is
 * cleared and jobs are fetched from page 0. When it returns fewer, missing jobs are dropped and
 * the rest are refreshed. When the counts are equal, jobs are refreshed in place. Both refresh
 * branches notify the static jobAdapter and then rebuild the tracked ids through collectJobIds.
 * Failures and non-401 errors are only logged.
 */
package app.hire.ui;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.List;

import common.util.AppUtils;

import roz.post.task.earnmoney.model.Job;

/**
 * Handles a poll for the tracked jobIds by comparing the returned count with the tracked count. An
 * empty or null body changes nothing.
 */
public class JobPollCallback implements retrofit2.Callback<List<Job>> {

    /**
     * The fragment supplies jobIds, query, page and fetchJobs; jobs and jobAdapter are static on
     * TaskFragment.
     */
    public final TaskFragment fragment;

    public JobPollCallback(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull retrofit2.Call<List<Job>> call, @NonNull Throwable t) {
        Log.e(TaskFragment.TAG, "onFailure: " + t.getMessage());
    }

    @Override
    public void onResponse(@NonNull retrofit2.Call<List<Job>> call, @NonNull retrofit2.Response<List<Job>> response) {
        if (response.isSuccessful() &&
                response.body() != null) {
            // A 2xx reply with an empty list skips every branch, so nothing is reloaded, removed
            // or logged.
            if (response.body().size() > 0) {
                // More jobs returned than tracked: clears the search and reloads page 0.
                if (response.body().size() > fragment.jobIds.size()) {
                    /*reload all*/
                    fragment.query = "";
                    fragment.page = 0;
                    fragment.fetchJobs(0);
                } else if (response.body().size() < fragment.jobIds.size()) {
                    /*drop jobs missing from the response, refresh the others*/

                    for (int i = 0; i < fragment.jobIds.size(); i++) {
                        String jobid = fragment.jobIds.get(i);
                        // This Job is built from the id alone and used only as a lookup key, so
                        // contains, indexOf and remove find a match only if Job.equals treats it
                        // as equal to a full job with that id.
                        Job job = new Job(jobid);
                        if (!response.body().contains(job)) {
                            // remove(Object) drops the first equal element and does nothing if the
                            // job is already absent.
                            TaskFragment.jobs.remove(job);
                        } else {
                            try {
                                int respIdx =
                                        response.body().indexOf(job);
                                Job resp = response.body().get(respIdx);
                                int postIdx =
                                        TaskFragment.jobs.indexOf(resp);
                                // If resp is not in jobs, indexOf gives -1 and set throws
                                // IndexOutOfBoundsException. The catch prints the trace and moves
                                // on to the next id, so one stale id does not stop the others.
                                TaskFragment.jobs.set(postIdx, resp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A single full notify follows the loop instead of one per row change.
                    TaskFragment.jobAdapter.notifyDataSetChanged();

                    // The ids are rebuilt so that the next poll compares against the pruned list.
                    // For example, with 5 tracked and 3 returned, up to 2 jobs are removed and the
                    // ids are then collected again.
                    fragment.collectJobIds(fragment);
                } else {
                    // Equal counts: each returned job replaces its match in place. Jobs not in the
                    // list are ignored.
                    for (int i = 0; i < response.body().size(); i++) {
                        Job resp = response.body().get(i);
                        int postIdx = TaskFragment.jobs.indexOf(resp);
                        if (postIdx >= 0) {
                            TaskFragment.jobs.set(postIdx, resp);
                        }
                    }
                    TaskFragment.jobAdapter.notifyDataSetChanged();

                    // As in the shrinking branch, the ids are rebuilt after the adapter is
                    // notified.
                    TaskFragment.collectJobIds(fragment);
                }
            }
        } else if (response.code() == 401) {
            Log.d(TaskFragment.TAG, "Response code : " + response.code());
            // getActivity() is passed as it is and may be null if the fragment is detached.
            AppUtils.handleUnauthorized(fragment.getActivity());
        } else {
            Log.e("TAG", "errorBody = " + response.errorBody());
        }
    }
}
