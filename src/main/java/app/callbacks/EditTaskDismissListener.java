/*
 * Dismisses the held dialog on a click; only the dialog is kept, not the EditTaskActivity passed
 * in.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import roz.post.task.earnmoney.view.EditTaskActivity;

public class EditTaskDismissListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public EditTaskDismissListener(EditTaskActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
