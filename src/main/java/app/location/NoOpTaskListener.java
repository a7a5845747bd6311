package app.location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

// ignores the completion of the task it is attached to
public class NoOpTaskListener implements OnCompleteListener<Void> {

    /**
     * The tracker argument is accepted but not kept.
     */
    public NoOpTaskListener(LocationTracker tracker) {
    }

    /**
     * Gives the removal task a completion listener. Its outcome, failure included, is discarded.
     */
    @Override
    public void onComplete(Task<Void> task) {
    }

}
