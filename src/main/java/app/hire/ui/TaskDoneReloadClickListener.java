/*
 * Handles a tap on TaskDoneFragment's reload control by zeroing the fragment's shared page field
 * and then calling its reloadTasks.
 */
package app.hire.ui;

import android.view.View;

/**
 * Reload button for TaskDoneFragment: it resets paging, then reloads.
 */
public class TaskDoneReloadClickListener implements View.OnClickListener {

    public final TaskDoneFragment owner;

    public TaskDoneReloadClickListener(TaskDoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.page = 0;
        owner.reloadTasks();
    }
}
