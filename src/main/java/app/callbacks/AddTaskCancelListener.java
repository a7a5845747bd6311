/*
 * Closes the given dialog when its view is clicked; the AddTaskActivity passed to the constructor
 * is not kept.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import roz.post.task.earnmoney.view.AddTaskActivity;

public class AddTaskCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public AddTaskCancelListener(AddTaskActivity addTaskActivity, AlertDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
