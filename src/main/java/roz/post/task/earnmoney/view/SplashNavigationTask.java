/*
 * Runnable that SplashScreen posts on its handlers, with mode 1 as loginRunnable after 2000 ms and
 * mode 0 as mainRunnable after 1000 ms. It reads the screen's prefs, locationTracker and deep-link
 * fields when it runs, not when it is created, so a type and code stored by the link listener
 * before the delay ends are still forwarded.
 */
package roz.post.task.earnmoney.view;

import android.content.Intent;
import android.text.TextUtils;

import app.location.LocationTracker;

/**
 * Deferred splash navigation. Mode 0 opens main or location, and mode 1 opens login. Both forward
 * deepLinkType and deepLinkRefJobId and finish the splash. Any other mode throws.
 */
public final class SplashNavigationTask implements Runnable {

    public final int mode;
    public final SplashScreen screen;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                SplashScreen activity = screen;
                // Main opens only when a stored "user_location" is non-empty and location
                // permission is granted. An empty location, or a denied permission, falls through
                // to LocationActivity.
                if (!TextUtils.isEmpty(activity.prefs.prefs.getString("user_location", ""))) {
                    LocationTracker tracker = activity.locationTracker;
                    Boolean hasPermission;
                    // locationTracker is created in SplashScreen.onCreate, so it is set before any
                    // posted run; a null tracker ends in a NullPointerException instead of the
                    // location screen.
                    if (tracker != null) {
                        hasPermission = tracker.hasLocationPermission();
                    } else {
                        hasPermission = null;
                    }
                    if (hasPermission == null) {
                        throw new NullPointerException();
                    }
                    if (hasPermission) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("deepLinkType", activity.deepLinkType);
                        intent.putExtra("deepLinkRefJobId", activity.deepLinkRefJobId);
                        activity.startActivity(intent);
                        // Finishing the splash keeps back from returning to it.
                        activity.finish();
                        return;
                    }
                }

                Intent intent = new Intent(activity, LocationActivity.class);
                intent.putExtra("deepLinkType", activity.deepLinkType);
                intent.putExtra("deepLinkRefJobId", activity.deepLinkRefJobId);
                activity.startActivity(intent);
                activity.finish();

                return;
            }

            case 1: {
                Intent intent = new Intent(screen, LoginActivity.class);
                intent.putExtra("deepLinkType", screen.deepLinkType);
                intent.putExtra("deepLinkRefJobId", screen.deepLinkRefJobId);
                screen.startActivity(intent);
                screen.finish();

                return;
            }
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Holds the screen, so a posted task keeps that activity referenced until it runs or is
     * removed.
     */
    public SplashNavigationTask(int mode, SplashScreen screen) {
        this.mode = mode;
        this.screen = screen;
    }
}
