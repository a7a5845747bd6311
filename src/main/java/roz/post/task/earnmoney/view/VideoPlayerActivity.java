/*
 * Plays a video from a Uri string extra with ExoPlayer, with a button that switches the player
 * between a fixed-height view and fullscreen. initializePlayer builds the player, data source and
 * renderers once, and releasePlayer tears it down while saving the position, window and play flag
 * so the next build resumes where playback stopped. Lifecycle callbacks pick when to build and
 * release according to the API level. The activity listens for player states to show or hide a
 * spinner, and a nested listener logs each state change.
 */
package roz.post.task.earnmoney.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ui.PlayerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;

import roz.post.task.earnmoney.R;

public class VideoPlayerActivity extends AppCompatActivity implements Player.EventListener, PlaybackPreparer {

    private static final String TAG = VideoPlayerActivity.class.getName();

    private PlayerView playerView;
    private String videoUri;
    Context appContext;

    private boolean isFullscreen = false;
    /**
     * Playback state saved by releasePlayer and restored by initializePlayer, so a rebuilt player
     * resumes at the same window and position with the same play or pause choice.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;

    private DefaultTrackSelector trackSelector;
    // The media source built from the video uri.
    private MediaSource mediaSource;
    private PlayerStateLogger playerListener;
    private ProgressBar progressBar;
    private ImageView fullscreenButton;
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player);
        appContext = this;
        // Get the Video Uri from the previous activity
        Intent intent = getIntent();
        videoUri = intent.getStringExtra("Uri");

        // Assign the Player View to the video view for viewing the video
        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progress_bar);

        // The fullscreen icon lives inside the player's controller layout, so it is looked up
        // through playerView.
        fullscreenButton= playerView.findViewById(R.id.exo_fullscreen_icon);
        fullscreenButton.setOnClickListener(v -> {
            // Leaving fullscreen restores the system bars and action bar and returns the view to a
            // fixed 200 dp height; entering hides them and fills the parent.
            if (isFullscreen)
            {
                fullscreenButton.setImageDrawable(ContextCompat.getDrawable(appContext,R.drawable.exo_icon_fullscreen_enter));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                if(getSupportActionBar() != null)
                    getSupportActionBar().show();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                // The params are cast to RelativeLayout.LayoutParams, so the player view must sit
                // in a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                // Converts 200 dp to pixels; at density 2.0 the height is 400 px, and the int cast
                // drops any fraction.
                params.height = (int) ( 200 * getApplicationContext().getResources().getDisplayMetrics().density);
                playerView.setLayoutParams(params);
                isFullscreen = false;
            }else
            {
                fullscreenButton.setImageDrawable(ContextCompat.getDrawable(appContext,R.drawable.exo_icon_fullscreen_exit));
                // Immersive sticky hides the status and navigation bars, and a swipe shows them
                // only briefly.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );
                if(getSupportActionBar() != null)
                    getSupportActionBar().hide();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                playerView.setLayoutParams(params);
                isFullscreen = true;
            }
        });


        playerListener = new PlayerStateLogger();
        initializePlayer();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Up to API 23 the player is released on pause; newer versions release in onStop instead,
        // since there an activity can stay visible while paused.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also rebuilds on any version whenever no player exists.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }


    /**
     * Saves position, window and play flag before release; setting player to null lets
     * initializePlayer build a new one.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.release();
            player = null;
        }
    }


    private void initializePlayer() {


        // Without a Uri extra no player is built, and the lifecycle calls then do nothing to
        // playback.
        if (videoUri != null) {
            if (player == null) {
                final Uri uri = Uri.parse(videoUri);
                DefaultDataSourceFactory dataSourceFactory =
                        new DefaultDataSourceFactory(this, "exoplayer-codelab");
                ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory());
                mediaSource = factory.createMediaSource(uri);

                trackSelector = new DefaultTrackSelector(appContext);

                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory( appContext );

                DefaultLoadControl loadControl = new DefaultLoadControl();

                DefaultBandwidthMeter bandwidthMeter =
                        DefaultBandwidthMeter.getSingletonInstance(this);

                // Uses the calling thread's looper, or the main looper if that thread has none;
                // player events are delivered on that looper.
                Looper looper = Looper.myLooper();
                if (looper == null) {
                    looper = Looper.getMainLooper();
                }

                AnalyticsCollector analyticsCollector = new AnalyticsCollector(Clock.DEFAULT);
                player = new SimpleExoPlayer.Builder(appContext,
                        renderersFactory)
                        .setTrackSelector(trackSelector)
                        .setLoadControl(loadControl)
                        .setBandwidthMeter(bandwidthMeter)
                        .setAnalyticsCollector(analyticsCollector)
                        .setLooper(looper).build();

                playerView.setPlayer(player);
                playerView.setPlaybackPreparer(this);
            }
            // These lines run whether the player was just built or already existed, applying the
            // saved state each time.
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(currentWindow, playbackPosition);
            player.addListener(playerListener);
            // The activity's own handler shows the spinner while buffering.
            player.addListener(this);

            // Attach the media source, detaching any previous one
            player.prepare(mediaSource, false, false);
        }
    }




    /**
     * Logs playback state changes to the console.
     */
    private class PlayerStateLogger implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Labels are padded to the same width so the log lines align.
            String state = "";
            // Any other state is logged as unknown.
            switch (playbackState) {
                case Player.STATE_IDLE:
                    state = "ExoPlayer.STATE_IDLE      -";
                    break;
                case Player.STATE_BUFFERING:
                    state = "ExoPlayer.STATE_BUFFERING -";
                    break;
                case Player.STATE_READY:
                    state = "ExoPlayer.STATE_READY     -";
                    break;
                case Player.STATE_ENDED:
                    state = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    state = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d(TAG, "changed state to " + state
                    + " playWhenReady: " + playWhenReady);
        }

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the spinner and ready hides it; idle and ended leave it as it is.
        if (playbackState == Player.STATE_BUFFERING){
            progressBar.setVisibility(View.VISIBLE);
        }else{
            if (playbackState == Player.STATE_READY){
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void preparePlayback() {

    }

}
