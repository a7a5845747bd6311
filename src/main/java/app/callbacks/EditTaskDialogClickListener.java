/*
 * Click listener that closes the AlertDialog passed to its constructor whenever the view it is
 * attached to is clicked.
 */
package app.callbacks;

import android.view.View;

import roz.post.task.earnmoney.view.EditTaskActivity;

public class EditTaskDialogClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public EditTaskDialogClickListener(EditTaskActivity editTaskActivity, androidx.appcompat.app.AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
