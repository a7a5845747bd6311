/*
 * Starts a Backend, on the port in "start.port" or any free one, points the app at it, and follows
 * the chain of started activities from the launcher intent. Each step lets real time and looper
 * time pass, then takes the next started activity. Every activity shown is built, its visible
 * texts are printed, and its window is drawn to a numbered PNG.
 */
package roz.post.task.earnmoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * Starts the program as its host does: the backend stand-in on loopback and the app pointed at it (the
 * app.server setting), then the application and its launcher activity under Robolectric, with the app's own
 * timers running in real time for start.seconds (default 10). Prints each screen that shows with its texts
 * and saves a PNG of each in target/screens. Run: see README.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(Integer.getInteger("start.port", 0));
        System.setProperty("app.server", backend.url());
        System.out.println("backend stand-in at " + backend.url());
        Application app = RuntimeEnvironment.getApplication();
        // This is the launcher activity's intent from the manifest, as a home screen would send
        // it.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        // Each step lasts about 100 ms of real time plus 100 ms of looper time. With the default
        // 10 seconds, that is 100 steps. shown numbers the PNGs 1, 2, 3 in the order the screens
        // appear.
        for (int shown = 1, step = 0; step < 10 * Integer.getInteger("start.seconds", 10); step++) {
            // An intent without a component is left for some other app to resolve, so it is
            // printed and not built.
            if (next != null && next.getComponent() == null) {
                System.out.println("intent for another app: " + next);
            } else if (next != null) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                show(activity, new File(screens, shown++ + "-" + activity.getClass().getSimpleName() + ".png"));
            }
            // The real sleep lets network threads work. idleFor moves the looper clock so delayed
            // posts, such as a splash delay, can fire.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Takes the next started activity off the queue. It is null when none was started
            // during this step.
            next = shadowOf(app).getNextStartedActivity();
        }
        backend.stop();
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("screen " + activity.getClass().getName() + ": " + texts);
        // A root with no size is only printed, since Bitmap.createBitmap throws on a zero width or
        // height.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view stops the walk for its whole subtree, so texts behind it are not printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText reports its hint, so the printout still shows what the field asks
            // for.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
