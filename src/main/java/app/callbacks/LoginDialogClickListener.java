/*
 * Dialog button listener that only dismisses the dialog it is called on, whatever button index is
 * pressed.
 */
package app.callbacks;

import android.content.DialogInterface;

import roz.post.task.earnmoney.view.LoginActivity;

public class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public LoginDialogClickListener(LoginActivity loginActivity) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
