/*
 * Base for Robolectric tests of screens that attach photos, videos and documents. Its @Before
 * readies the device, and each helper then plays one outside party the screen waits on. The setup
 * grants the media permissions and lets the package manager resolve the image and video capture
 * actions. It also builds one AWSService whose binder every bindService for that class receives,
 * so the screen and the test share `service`. Picker and camera helpers take a launch the screen
 * queued with startActivityForResult and feed a result back through receiveResult. A screen must
 * launch before a helper answers, and each helper uses up one launch. Upload helpers pass the
 * queued service starts to onHandleIntent on the test thread.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.sangcomz.fishbun.ui.album.AlbumActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Function;

import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.services.AWSService;

/**
 * What a device does around the screens that attach files: permissions granted, pickers answered with
 * files the test writes, and AWSService started and bound for real (its uploads go to the backend stand-in).
 */
abstract class UploadScreens extends BackendTest {
    protected Application app;
    /**
     * The one AWSService instance in the test: screens reach it through bind, and the helpers call
     * onHandleIntent on it directly, so no worker thread of its own runs the starts.
     */
    protected AWSService service;

    @Before
    public void bindUploadService() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens, so permission checks for these pass at once;
        // allowAskedPermissions covers a screen that still asks.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A single made-up component registered for both capture actions lets the package manager
        // resolve them; with no ResolveInfo the shadow package manager resolves nothing for these
        // intents.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Clearing here means getNextStartedService later returns only the starts the screen
        // itself makes.
        shadowOf(app).clearStartedServices(); // the SDK's TransferService, started at launch
        // create() runs onCreate only; starts the app sends are queued in the shadow application
        // and reach this instance only through the helpers below.
        service = Robolectric.buildService(AWSService.class).create().get();
        // Any bindService to AWSService now connects to this instance's binder, taken from onBind
        // with a null intent.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AWSService.class), service.onBind(null));
    }

    /** A file of `size` bytes the user can pick. */
    protected File file(String name, int size) throws IOException {
        File f = new File(app.getCacheDir(), name);
        byte[] bytes = new byte[size];
        // Fixed, repeatable content that differs with the name's length: for "a.jpg" (length 5)
        // the bytes run 5, 36, 67, 98, then 129, which the cast wraps to -127.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31 + name.length());
        // Replaces any earlier file of the same name in the cache directory.
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** A video file the media player reads as `seconds` long. */
    protected File video(String name, int seconds) throws IOException {
        // The 4000 bytes are not real video; the duration comes only from the MediaInfo below, so
        // 30 seconds registers 30000 ms with a preparation delay of 0.
        File f = file(name, 4000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return f;
    }

    /** Answers the picker (or camera) the app opened last with this file. */
    protected static void answer(Activity activity, File picked) {
        answer(activity, Uri.fromFile(picked));
    }

    protected static void answer(Activity activity, Uri picked) {
        // This takes the launch out of the queue, so a second call answers the next launch; if
        // nothing was launched, asked is null and the next line throws.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult delivers to onActivityResult with the request code of that launch, and the
        // picked URI arrives as the result's data.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** A file as a document or media provider hands it out: a content URI whose rows have no "_data" column. */
    protected Uri provided(File file) {
        // The authority must be the one the app's FileProvider is declared under, and the file
        // must lie in a path that provider covers, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(app, "roz.post.task.earnmoney.view.AddTaskActivity.fileprovider", file);
    }

    /** The camera the app opened last comes back without a photo. */
    protected static void cancelCamera(Activity activity) {
        // RESULT_CANCELED with a null intent, so the screen gets no data at all.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    }

    /** The service takes the upload the screen started, and the user cancels it on the screen's dialog. */
    protected void cancelUpload(ProgressDialog dialog) {
        // Running the main looper's queued tasks delivers the connection callback, so the screen
        // holds the service before it is handed the start.
        shadowOf(Looper.getMainLooper()).idle(); // the service connects
        // The upload start the screen queued runs on the test thread, so the dialog is up and the
        // transfer under way when the cancel button is clicked.
        service.onHandleIntent(shadowOf(app).getNextStartedService());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Blocks until no thread named with the TransferUtility prefix is alive, so nothing from
        // the cancelled transfer is still running when the test goes on.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("TransferUtility")));
        shadowOf(app).clearStartedServices(); // its bind
    }

    /** The system's permission dialog over the screen: it pauses the screen, the user allows all, it resumes. */
    protected void allowAskedPermissions(ActivityController<? extends Activity> screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        // Pausing first and resuming afterwards follows the lifecycle the system dialog causes, so
        // code in onPause or onResume runs as it would on a device.
        screen.pause();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so every
        // requested permission is reported as granted.
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        screen.resume();
    }

    /** Answers the FishBun album the app opened last: its document picker returns these images. */
    protected static void pickImages(Activity activity, File... images) {
        // images must hold at least one file, or images[0] throws; the first URI starts the
        // ClipData (with an empty label) and the rest are added in order.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(images[0]));
        for (int i = 1; i < images.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(images[i])));
        Intent answer = new Intent();
        answer.setClipData(clip);
        // The answer ignores the intent of the picker that AlbumActivity opened and always returns
        // this clip.
        answerAlbum(activity, pick -> answer);
    }

    /** Answers the FishBun album the app opened last with the camera its chooser offers: a photo handed back as a bitmap. */
    protected static void takePhoto(Activity activity) {
        answerAlbum(activity, chooser -> {
            // The test fails unless the chooser's first initial intent is the image capture
            // action; the result then carries only a 64x48 bitmap under "data", with no URI.
            Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            return new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        });
    }

    private static void answerAlbum(Activity activity, Function<Intent, Intent> answer) {
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        // setup() takes AlbumActivity through create, start and resume with the intent the screen
        // launched, which makes it open its own picker, read on the next line.
        AlbumActivity picker = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, answer.apply(pick));
        // Whatever result code and intent AlbumActivity set after handling the answer are
        // forwarded to the screen as the answer to its album launch; if none was set, the shadow's
        // default is sent.
        shadowOf(activity).receiveResult(album, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Hands the service each start the screen asked for, as its worker thread would (a bind is listed too). */
    protected void runStartedUploads() {
        // Waits until the screen has started at least one service, so the loop below does not end
        // on an empty queue.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        String last = null;
        // Drains the queue. A start whose toUri(0) equals the one just before it is skipped, so
        // [A, A, B] runs A and B once each; [A, B, A] runs all three, since only neighbours are
        // compared.
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; last = start.toUri(0)) {
            if (!start.toUri(0).equals(last)) service.onHandleIntent(start);
        }
    }
}
