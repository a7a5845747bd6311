/*
 * Click handler for the filter panel's apply button: it shows the fragment's posted-task layout
 * again and hides the filter panel.
 */
package app.hire.ui;

import android.view.View;

public class CloseFilterClickListener implements View.OnClickListener {

    public final TaskFragment fragment;

    public CloseFilterClickListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.postedTaskLayout.setVisibility(View.VISIBLE);
        fragment.filterPanel.setVisibility(View.GONE);
    }
}
