/*
 * Click listener that dismisses the AlertDialog passed to its constructor whenever the view it is
 * attached to is clicked.
 */
package app.callbacks;

import android.view.View;

import roz.post.task.earnmoney.view.AddYourSkillActivity;

public class DialogDismissListener implements View.OnClickListener{
    public final androidx.appcompat.app.AlertDialog dialog;

    public DialogDismissListener(AddYourSkillActivity addYourSkillActivity, androidx.appcompat.app.AlertDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
