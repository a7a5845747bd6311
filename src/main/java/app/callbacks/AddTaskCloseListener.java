/*
 * Dismisses the given dialog on a click; the constructor takes the AddTaskActivity but stores only
 * the dialog.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import roz.post.task.earnmoney.view.AddTaskActivity;

public class AddTaskCloseListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public AddTaskCloseListener(AddTaskActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
