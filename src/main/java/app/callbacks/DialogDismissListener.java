package app.callbacks;

import android.view.View;

import roz.post.task.earnmoney.view.AddYourSkillActivity;

/**
 * Click listener that only dismisses the dialog it was given.
 */
public class DialogDismissListener implements View.OnClickListener{
    public final h.b.a.d dialog;

    /**
     * The activity argument is accepted but not kept.
     */
    public DialogDismissListener(AddYourSkillActivity addYourSkillActivity, h.b.a.d dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
