package roz.post.task.earnmoney.view;

import android.util.Log;

import i.g.a.c.k.d;

/**
 * This holds no state, so one instance is shared. Failures are only logged.
 */
public final class DynamicLinkFailureListener implements d {
    public static final DynamicLinkFailureListener INSTANCE = new DynamicLinkFailureListener();

    @Override
    public final void a(Exception e) {
        String tag = SplashScreen.getTag();
        Log.w(tag, "getDynamicLink:onFailure", e);
    }
}
