package app.callbacks;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.hire.ui.TaskFragment;

import i.g.c.r_2;

import common.utils.AppUtils;

import java.io.IOException;

import q.d;
import q.f_2;
import q.g0;

import roz.post.task.earnmoney.view.DeferTaskActivity;

public class CancelTaskCallback2 implements f_2<r_2> {
    public final DeferTaskActivity activity;

    public CancelTaskCallback2(DeferTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d<r_2> call, g0<r_2> response) {
        if (response.a()) {
            TaskFragment.refreshOnResume = 1;
            if (!TextUtils.isEmpty(activity.fromWhere) && activity.fromWhere.equalsIgnoreCase("Payment")) {
                Toast.makeText(activity.getApplicationContext(), "Payment cancelled successfully." , Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), "Task cancelled successfully." , Toast.LENGTH_SHORT).show();
            }
            activity.finish();
        } else {
            if (response.a.h == 401) {
                Log.i(DeferTaskActivity.TAG, "Response is " + response.a.h);
                AppUtils.handleUnauthorized(activity);
            } else {
                try {
                    if (response.c != null) {
                        Log.e(DeferTaskActivity.TAG, response.c.h());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(activity.fromWhere) && activity.fromWhere.equalsIgnoreCase("Payment")) {
                    Toast.makeText(activity.getApplicationContext(), "Not able cancel payment. Please try again later.", Toast.LENGTH_LONG).show();
                } else {
                Toast.makeText(activity.getApplicationContext(), "Not able cancel task. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

        }
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(d<r_2> call, Throwable t) {
        Log.e(DeferTaskActivity.TAG, "onFailure: " + t.getMessage());
        Toast.makeText(activity.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
