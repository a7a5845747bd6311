package roz.post.task.earnmoney.app;

import android.content.Intent;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;

import h.t.b;

import i.g.b.d;
import i.g.b.m.e.k.f0;

public class AppController extends b {

    /**
     * Set in onCreate and null until then, so getInstance returns null before the application is
     * created.
     */
    public static AppController instance;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Turn on crash report collection
        d app = d.g();
        app.a();
        i.g.b.m.d crashlytics = app.d_4.a(i.g.b.m.d.class);
        // A missing component stops startup instead of quietly skipping crash reporting.
        if (crashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        f0 core = crashlytics.a;
        Boolean enabled = true;
        core.c.a(enabled);

        // A failed service start is only printed, so onCreate still completes.
        try {
            getApplicationContext().startService(
                    new Intent(getApplicationContext(), TransferService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
