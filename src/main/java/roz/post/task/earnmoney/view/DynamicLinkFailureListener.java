/*
 * Logs a failed dynamic-link lookup as a warning under SplashScreen's tag. One shared instance is
 * registered by SplashScreen.resolveDynamicLink.
 */
package roz.post.task.earnmoney.view;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class DynamicLinkFailureListener implements OnFailureListener {
    public static final DynamicLinkFailureListener INSTANCE = new DynamicLinkFailureListener();

    @Override
    public final void onFailure(Exception e) {
        Log.w(SplashScreen.getTag(), "getDynamicLink:onFailure", e);
    }
}
