/*
 * On click, sets the owner's current page back to zero before asking it to refresh its connection
 * view.
 */
package app.hire.ui;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {
    public final PostedTaskFragment owner;

    public ResetClickListener(PostedTaskFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.currentPage = 0; // Reset page number
        owner.refreshConnectionView();
    }
}
