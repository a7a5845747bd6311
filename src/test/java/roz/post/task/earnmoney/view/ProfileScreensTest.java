/*
 * Sets up the upload service and permissions for each test, and gives tests ways to make files,
 * answer pickers and run uploads. Before each test it resets the cached skills, grants camera and
 * storage permissions, drains service starts already queued, creates an AWSService and registers
 * its binder so that bindService reaches it. file() writes bytes into the cache dir, and pick()
 * and pickThrough() answer the activity's last for-result request. upload() runs the app's latest
 * AWSService start through onHandleIntent and waits until store.files grows, so a test picks first
 * (which starts the upload) and only then calls upload().
 */
package roz.post.task.earnmoney.view;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import app.image.compress.JobDetailStore;
import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.services.AWSService;

/**
 * What the profile, skill and KYC tests share: the upload service bound as the host would bind it
 * (its uploads run when a test says so), files to pick, and answers to the pickers the app opens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ProfileScreensTest extends BackendTest {
    /** A 3x2 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==");

    protected Application app;
    protected AWSService uploads;

    @Before
    public void bindUploads() {
        app = RuntimeEnvironment.getApplication();
        // The skills cache is a singleton that outlives a test, so it is cleared.
        JobDetailStore.getInstance().skills = null;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Emptying the queue leaves upload() to see only starts made by the test's own screens.
        while (shadowOf(app).getNextStartedService() != null) {
            // the application's own start of the transfer service
        }
        uploads = Robolectric.buildService(AWSService.class).create().get();
        // Registering the created service's binder makes bindService from the app reach this
        // instance, so upload() and the app work with the same service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AWSService.class), uploads.onBind(null));
    }

    /** A file the user can pick, as a file Uri. */
    protected Uri file(String name, byte[] bytes) {
        // Writes into the app's cache dir, replacing any file of the same name.
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(f);
    }

    /** Answers the last request the activity started for a result with the picked Uris. */
    protected void pick(Activity activity, Uri... picked) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The first Uri is always set as data; ClipData is added only for several, e.g. three Uris
        // give data = the first and a clip holding all three.
        Intent data = new Intent().setData(picked[0]);
        if (picked.length > 1) {
            ClipData clip = ClipData.newRawUri("", picked[0]);
            for (int i = 1; i < picked.length; i++) {
                clip.addItem(new ClipData.Item(picked[i]));
            }
            data.setClipData(clip);
        }
        // The answer goes to the intent of the request just taken from the queue, with RESULT_OK.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /** Opens the picker screen the activity started for a result, picks there, and returns its answer. */
    protected void pickThrough(Activity activity, Class<? extends Activity> picker, Uri... picked) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Fails unless the request was for the expected picker, naming what was started instead.
        if (!request.intent.getComponent().getClassName().equals(picker.getName())) {
            throw new AssertionError("expected " + picker.getSimpleName() + ", started " + request.intent);
        }
        Activity screen = Robolectric.buildActivity(picker, request.intent).setup().get();
        pick(screen, picked);
        // Forwards whatever result code and intent the picker screen set back to the activity that
        // asked.
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Runs the upload the app started last, as the service does, until the stand-in holds the file. */
    protected void upload() {
        Intent start = shadowOf(app).getNextStartedService();
        // Other service starts in the queue are skipped until an AWSService start is found.
        while (start != null && !start.getComponent().getClassName().equals(AWSService.class.getName())) {
            start = shadowOf(app).getNextStartedService();
        }
        if (start == null) {
            throw new AssertionError("no upload started");
        }
        Intent bind = shadowOf(app).peekNextStartedService();
        // filterEquals ignores extras, so the extras are also compared, as strings; only a true
        // duplicate of the start is dropped, and the next upload() will not run it again.
        if (bind != null && bind.filterEquals(start) && String.valueOf(bind.getExtras()).equals(String.valueOf(start.getExtras()))) {
            shadowOf(app).getNextStartedService(); // the host lists the service's binding too
        }
        // Counting files before makes the wait end only once this upload has stored a new one.
        int before = stored();
        uploads.onHandleIntent(start);
        await(() -> stored() > before);
    }

    private int stored() {
        // The store is read under its lock, like every other access to it in these tests.
        synchronized (store) {
            return store.files.size();
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
