/*
 * Splash screen that chooses the first real screen. onStart stores prefs, asks Firebase Dynamic
 * Links for a pending link, and either validates a stored session through
 * SessionValidationCallback or schedules the login screen after 2 s. The link listener records the
 * link's type and code for later navigation, and for "refer" or "user" links of a signed-in user
 * it opens a screen at once. A back press removes whichever navigation runnables are pending.
 */
package roz.post.task.earnmoney.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import common.util.AppUtils;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import app.location.LocationTracker;
import roz.post.task.earnmoney.R;
import app.callbacks.SessionValidationCallback;
import app.network.ApiClient;
import app.image.compress.PrefsManager;

public final class SplashScreen extends AppCompatActivity {
    public LocationTracker locationTracker;
    public Handler timeoutHandler;
    public Handler delayHandler;
    public Uri dynamicLinkUri;
    public String deepLinkRefJobId = "";
    public String deepLinkType = "";
    public PrefsManager prefs;
    /**
     * Both runnables are created with the instance, so the handlers and onBackPressed refer to the
     * same objects.
     */
    public final Runnable loginRunnable = new SplashNavigationTask(1, this);
    public final Runnable mainRunnable = new SplashNavigationTask(0, this);

    /**
     * Static entry point to scheduleLoginTimeout.
     */
    public static final void startLoginTimeout(SplashScreen screen) {
        screen.scheduleLoginTimeout();
    }

    /**
     * Posts mainRunnable after 1000 ms on a new main-thread handler kept in delayHandler, so
     * onBackPressed can remove it.
     */
    public static final void scheduleMainNavigation(SplashScreen screen) {
        // A refer link may already have opened main or location and closed the splash.
        if (screen.isFinishing()) {
            return;
        }
        screen.delayHandler = new Handler();
        screen.delayHandler.postDelayed(screen.mainRunnable, 1000L);
    }

    public final void resolveDynamicLink() {
        // Each call registers both listeners scoped to this activity, so Play services drops them
        // when the activity stops.
        Task<PendingDynamicLinkData> task = FirebaseDynamicLinks.getInstance().getDynamicLink(this.getIntent());
        task.addOnSuccessListener(this, new DynamicLinkSuccessListener(this));
        task.addOnFailureListener(this, DynamicLinkFailureListener.INSTANCE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash_screen);
        // Created here so that both the link listener and the navigation task find a tracker
        // later.
        this.locationTracker = new LocationTracker(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.prefs = PrefsManager.getInstance(this.getApplicationContext());
        // prefs must be set before this, because the success listener reads it.
        this.resolveDynamicLink();

        // A session check needs both "status" true and a non-empty "token"; status true with token
        // "" skips it and falls through to the login timeout below.
        if (this.prefs.prefs.getBoolean("status", false)) {
            if (!TextUtils.isEmpty(this.prefs.prefs.getString("token", ""))) {
                // check session
                if (AppUtils.isNetworkAvailable(this)) {
                    ApiClient client = ApiClient.createForServer(108);
                    client.getApiService().validateSession().enqueue(new SessionValidationCallback(this));
                } else {
                    Toast.makeText(this.getApplicationContext(), "Internet connection is not available!", Toast.LENGTH_SHORT).show();
                    // Offline, the stored session is not checked and the login screen follows
                    // after 2 s.
                    this.scheduleLoginTimeout();
                }

                // Once the request is sent, navigation is left to SessionValidationCallback.
                return;
            }
        }

        this.scheduleLoginTimeout();
    }

    public final void scheduleLoginTimeout() {
        // Handler() binds to the calling thread's looper, here the main thread, so loginRunnable
        // later runs on the UI thread.
        this.timeoutHandler = new Handler();
        if (this.timeoutHandler != null) {
            this.timeoutHandler.postDelayed(this.loginRunnable, 2000L);
        }
    }

    @Override
    public void onBackPressed() {
        // Removing the pending runnables stops them from opening a screen after back has left the
        // splash.
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacks(this.loginRunnable);
        }

        if (this.delayHandler != null) {
            this.delayHandler.removeCallbacks(this.mainRunnable);
        }

        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so resolveDynamicLink reads the link from the new intent.
        this.setIntent(intent);
        this.resolveDynamicLink();
    }

    public static final String getTag() {
        return "javaClass";
    }

    /**
     * Receives the resolved link. A null result or link does nothing. A link without "code" clears
     * the type, and otherwise type and code are stored for later navigation. Signed-in users are
     * routed at once for "refer" and "user" links.
     */
    public static final class DynamicLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {

        final SplashScreen activity;

        @Override
        public final void onSuccess(PendingDynamicLinkData pendingLinkData) {
            if (pendingLinkData != null) {
                activity.dynamicLinkUri = pendingLinkData.getLink();
                Uri link = activity.dynamicLinkUri;
                if (link != null) {
                    // getQueryParameter returns null when "type" is absent, so deepLinkType can be
                    // null here.
                    activity.deepLinkType = link.getQueryParameter("type");
                    String code = link.getQueryParameter("code");
                    // A link without a code parameter is ignored.
                    if (code == null) {
                        activity.deepLinkType = "";
                        return;
                    }
                    activity.deepLinkRefJobId = code;

                    // A "refer" link of a signed-in user takes the same main-or-location choice as
                    // mode 0 and finishes the splash, so scheduleMainNavigation skips later. A
                    // signed-out user stays, and loginRunnable forwards the type and code.
                    if ("refer".equals(activity.deepLinkType)) {
                        PrefsManager prefs = activity.prefs;

                        if (prefs.prefs.getBoolean("status", false)) {
                            if (!TextUtils.isEmpty(prefs.prefs.getString("user_location", ""))) {
                                LocationTracker tracker = activity.locationTracker;
                                Boolean hasPermission;
                                if (tracker != null) {
                                    hasPermission = tracker.hasLocationPermission();
                                } else {
                                    hasPermission = null;
                                }

                                if (hasPermission == null) {
                                    throw new NullPointerException();
                                }

                                if (hasPermission) {
                                    activity.startActivity(new Intent(activity, MainActivity.class).putExtra("deepLinkType", activity.deepLinkType).putExtra("deepLinkRefJobId", activity.deepLinkRefJobId));
                                    activity.finish();
                                    return;
                                }
                            }

                            activity.startActivity(new Intent(activity, LocationActivity.class).putExtra("deepLinkType", activity.deepLinkType).putExtra("deepLinkRefJobId", activity.deepLinkRefJobId));
                            activity.finish();
                        }
                    }

                    // A "user" link opens that profile with the code as hireId but does not finish
                    // the splash, so pending runnables still navigate afterwards.
                    if ("user".equals(activity.deepLinkType)) {
                        PrefsManager prefs = activity.prefs;

                        if (prefs.prefs.getBoolean("status", false)) {
                            Intent intent = new Intent(activity, ProfileActivity.class);
                            intent.putExtra("hireId", activity.deepLinkRefJobId);
                            activity.startActivity(intent);
                        }
                    }
                }
            }

        }

        DynamicLinkSuccessListener(SplashScreen activity) {
            this.activity = activity;
        }
    }
}
