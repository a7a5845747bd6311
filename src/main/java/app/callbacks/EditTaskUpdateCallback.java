package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import i.g.c.r_2;

import app.hire.ui.HireState;

import common.util.AppUtils;

import q.d;
import q.f_2;
import q.g0;

import roz.post.task.earnmoney.view.EditTaskActivity;
import roz.post.task.earnmoney.view.TaskViewActivity;
import roz.post.task.earnmoney.view.YourTaskActivity;

/**
 * On success this sets reload flags of other screens, closes the editor, then shows a toast.
 */
public class EditTaskUpdateCallback implements f_2<r_2> {

    public final EditTaskActivity activity;

    public EditTaskUpdateCallback(EditTaskActivity editTaskActivity) {
        this.activity = editTaskActivity;
    }


    @Override
    public void a(d<r_2> call, g0<r_2> response) {
        // Dismissed before branching so every response path clears the wait dialog.
        activity.waitDialog.dismiss();
        if (response.a()) {
            TaskViewActivity.reloadPending = 1;
            HireState.reloadRequired = 1;
            YourTaskActivity.reloadOnResume = 1;
            activity.finish();
            Toast.makeText(activity, "Update Task Successfully", Toast.LENGTH_LONG).show();


        } else if (response.a.h == 401) {
            String logTag = EditTaskActivity.TAG;
            String msg = "Response code : " + response.a.h;
            Log.d(logTag, msg);
            AppUtils.handleUnauthorized(activity);
        }
        else{
            // Every failure code except 401 ends up here.
            Toast.makeText(activity, "No Content Upload", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void a(d<r_2> call, Throwable t) {
        activity.waitDialog.dismiss();
        String tag= "TAG";
        String msg = "onFailure: " + t.getMessage();
        Log.d(tag, msg);
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
