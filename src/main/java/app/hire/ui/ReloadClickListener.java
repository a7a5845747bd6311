/*
 * Forwards each click on the view it is attached to into refreshView of the ApplicantFragment
 * passed in.
 */
package app.hire.ui;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {

    public final ApplicantFragment fragment;

    public ReloadClickListener(ApplicantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshView();
    }
}
