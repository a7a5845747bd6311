/*
 * Dismisses the held dialog whenever its view is clicked; the activity argument to the constructor
 * is ignored.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import roz.post.task.earnmoney.view.AddTaskActivity;

public class AddTaskDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public AddTaskDismissListener(AddTaskActivity addTaskActivity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
