/*
 * Closes the given dialog when its view is clicked; the EditTaskActivity argument is accepted but
 * not stored.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import roz.post.task.earnmoney.view.EditTaskActivity;

public class EditTaskCloseListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public EditTaskCloseListener(EditTaskActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
