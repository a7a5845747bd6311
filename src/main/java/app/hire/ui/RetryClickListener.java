package app.hire.ui;

import android.view.View;

/**
 * Listener for retry click
 */
public class RetryClickListener implements View.OnClickListener {
    public final PastTaskFragment fragment;

    public RetryClickListener(PastTaskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Starts again from page 0. updateConnectionState only requests data when connected; otherwise
     * it shows the retry layout.
     */
    @Override
    public void onClick(View v) {
        //Reload the content when check internet connectivity button is pressed.
        fragment.currentPage = 0;
        fragment.updateConnectionState();
    }
}
