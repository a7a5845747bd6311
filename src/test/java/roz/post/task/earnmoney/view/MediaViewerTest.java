/*
 * Checks the attachments of a task opened from its media grid. The `grid` helper adds one URL per
 * name to the shared job, opens the task and waits until the grid shows that many rows; each test
 * then clicks the first row and takes the full-screen activity that follows. An image is served
 * from the store as real PNG bytes, so the width of the decoded drawable proves the file was
 * loaded. A video is checked for its media URI, play-when-ready, the buffering spinner and the
 * fullscreen toggle. Stopping the video screen must release the player, and restarting it must
 * build a new player on the same URI.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import roz.post.task.earnmoney.R;

/** The attachments of a task, opened from the media grid of its task view. */
public class MediaViewerTest extends PosterTest {

    /**
     * The URLs go on the job before the task is opened. The row count is awaited rather than
     * asserted, so callers can click row 0 without racing the grid's load; with no names it waits
     * for an empty grid.
     */
    private RecyclerView grid(String... names) {
        for (String name : names) job.contentURLs.add(backend.url() + "/" + name);
        TaskViewActivity activity = openTask(job);
        RecyclerView grid = activity.findViewById(R.id.recyclerOtherMedia);
        await(() -> grid.getAdapter().getItemCount() == names.length);
        return grid;
    }

    @Test
    public void anImageOpensFullScreen() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is a blank 40 by 30 RGB picture encoded as PNG. The width of 40 checked at the
        // end can only come from decoding these bytes.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // The store is locked while the file is added, as other tests here do when they change it.
        synchronized (store) { store.files.put("fence.png", png.toByteArray()); }

        row(grid("fence.png"), 0).performClick();
        ImageActivity image = next(ImageActivity.class);
        ImageView photo = image.findViewById(R.id.imageView);
        // The drawable is set some time after the activity starts, so the test waits for it before
        // reading its intrinsic width.
        await(() -> photo.getDrawable() != null);
        assertEquals(40, photo.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void aVideoPlaysFromItsUriAndIsReleasedWhenHidden() {
        row(grid("walk.mp4"), 0).performClick();
        VideoPlayerActivity video = next(VideoPlayerActivity.class);
        PlayerView view = video.findViewById(R.id.player_view);
        Player player = view.getPlayer();
        assertEquals(Uri.parse(backend.url() + "/walk.mp4"), player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(player.getPlayWhenReady());
        await(() -> video.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE); // buffering
        // Tapping the fullscreen icon must hide the action bar, which is checked straight after.
        video.findViewById(R.id.exo_fullscreen_icon).performClick();
        assertFalse(video.getSupportActionBar().isShowing());

        // An AtomicBoolean lets the anonymous listener set a flag that the await lambda can read;
        // an inner class cannot assign a plain local variable.
        AtomicBoolean released = new AtomicBoolean();
        ((SimpleExoPlayer) player).addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onPlayerReleased(EventTime time) {
                released.set(true);
            }
        });
        ActivityController<?> screen = controller(video);
        // The lifecycle goes pause then stop, and the player's release is expected from that stop.
        screen.pause().stop();
        await(released::get);

        // After restarting, assertNotSame proves a fresh player was built, and the URI check
        // proves it was built for the same attachment.
        screen.start().resume();
        assertNotSame(player, view.getPlayer());
        assertEquals(Uri.parse(backend.url() + "/walk.mp4"), view.getPlayer().getCurrentMediaItem().playbackProperties.uri);
    }
}
