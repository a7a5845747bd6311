/*
 * Routes a tap on TransactionFragment's reload control to the fragment's updateConnectionView; the
 * tapped view itself is ignored.
 */
package app.hire.ui;

import android.view.View;

/**
 * Reload button for TransactionFragment. Delegates to updateConnectionView.
 */
public class TransactionReloadClickListener implements View.OnClickListener {
    public final TransactionFragment fragment;

    public TransactionReloadClickListener(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.updateConnectionView();
    }
}
