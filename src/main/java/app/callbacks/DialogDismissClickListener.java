/*
 * Closes the dialog it was built with when the view is clicked, leaving the decline reason and
 * other activity state untouched.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import roz.post.task.earnmoney.view.DeferTaskActivity;

public class DialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissClickListener(DeferTaskActivity activity, AlertDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
