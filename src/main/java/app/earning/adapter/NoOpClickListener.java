/*
 * A click listener that ignores every click; it holds no state, so one shared instance serves all
 * views.
 */
package app.earning.adapter;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
