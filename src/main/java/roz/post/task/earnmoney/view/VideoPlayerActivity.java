package roz.post.task.earnmoney.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ui.PlayerView;

import androidx.appcompat.app.AppCompatActivity;

import i.g.a.b.c0;
import i.g.a.b.d1.f_2;
import i.g.a.b.e0;
import i.g.a.b.g1.p_2;
import i.g.a.b.g1.s;
import i.g.a.b.g1.z;
import i.g.a.b.i1.c;
import i.g.a.b.j1.j.h_2;
import i.g.a.b.k1.o_2;
import i.g.a.b.k1.q_2;
import i.g.a.b.l1.a0;
import i.g.a.b.m0;
import i.g.a.b.n0;
import i.g.a.b.o0;
import i.g.a.b.p0;
import i.g.a.b.q0;
import i.g.a.b.w;
import i.g.a.b.w0;
import i.g.a.b.x0;
import i.g.a.b.y;

import java.util.ArrayList;
import java.util.Collections;

import roz.post.task.earnmoney.R;

/**
 * Plays the video named by the "Uri" extra. Playback state is kept across lifecycle changes so the
 * video resumes where it stopped.
 */
public class VideoPlayerActivity extends AppCompatActivity implements q0.a, o0 {

    private static final String TAG = VideoPlayerActivity.class.getName();

    private PlayerView playerView;
    private String videoUri;
    Context appContext;

    /**
     * These values are saved in releasePlayer and reapplied in initializePlayer, so playback
     * resumes at the same window, position and play state.
     */
    private boolean isFullscreen = false;
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;

    private c bandwidthMeter;
    // The media source built from the video uri.
    private p_2 mediaSource;
    private PlayerStateLogger playerListener;
    private ProgressBar progressBar;
    private ImageView fullscreenButton;
    private w0 player;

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

        // Toggles between a 200dp inline player and a full-window player, updating the icon,
        // system UI and action bar together.
        fullscreenButton= playerView.findViewById(R.id.exo_fullscreen_icon);
        fullscreenButton.setOnClickListener(v -> {
            if (isFullscreen)
            {
                fullscreenButton.setImageDrawable(h.i.b.a.b(appContext,R.drawable.exo_icon_fullscreen_enter));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                if(n() != null)
                    getSupportActionBar().show();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                // 200 dp is converted to pixels with the screen density. For example, a density of
                // 2.0 gives 400 px.
                params.height = (int) ( 200 * getApplicationContext().getResources().getDisplayMetrics().density);
                playerView.setLayoutParams(params);
                isFullscreen = false;
            }else
            {
                fullscreenButton.setImageDrawable(h.i.b.a.b(appContext,R.drawable.exo_icon_fullscreen_exit));
                // Immersive sticky keeps the status and navigation bars hidden until the user
                // swipes them in.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );
                if(n() != null)
                    getSupportActionBar().hide();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                playerView.setLayoutParams(params);
                isFullscreen = true;
            }
        });


        // The logger must exist before initializePlayer registers it.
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
        // The threshold 23 splits the lifecycle. At or below it, the player is released in onPause
        // and rebuilt in onResume; above it, this happens in onStop and onStart.
        if (a0.a_5 <= 23) {
            if (playerView != null) {
                View surfaceView = playerView.h_4;
                if (surfaceView instanceof h_2) {
                    ((h_2) surfaceView).onPause();
                }
            }
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null player is rebuilt on resume on either side of the threshold.
        if ((a0.a_5 <= 23 || player == null)) {
            initializePlayer();
            if (playerView != null) {
                View surfaceView = playerView.h_4;
                if (surfaceView instanceof h_2) {
                    ((h_2) surfaceView).onResume();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (a0.a_5 > 23) {
            initializePlayer();
            if (playerView != null) {
                View surfaceView = playerView.h_4;
                if (surfaceView instanceof h_2) {
                    ((h_2) surfaceView).onResume();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (a0.a_5 > 23) {
            if (playerView != null) {
                View surfaceView = playerView.h_4;
                if (surfaceView instanceof h_2) {
                    ((h_2) surfaceView).onPause();
                }
            }
            releasePlayer();
        }
    }


    /**
     * Saves the play state, window and position before teardown, because the player reference is
     * cleared at the end.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.g();
            playbackPosition = player.y();
            currentWindow = player.w();
            w0 releasingPlayer = player;
            releasingPlayer.C();
            i.g.a.b.p_2 noisyReceiver = releasingPlayer.n;
            // The receiver is unregistered only while its flag is set, and the flag is then
            // cleared, so it is never unregistered twice.
            if (noisyReceiver.c) {
                noisyReceiver.a.unregisterReceiver(noisyReceiver.b);
                noisyReceiver.c = false;
            }
            releasingPlayer.o.a(true);
            releasingPlayer.p.a = false;
            c0 playerImpl = releasingPlayer.c;
            Log.i("ExoPlayerImpl", "Release " + Integer.toHexString(System.identityHashCode(playerImpl)) + " ["
                    + "ExoPlayerLib/2.11.2" + "] [" + a0.e + "] [" + e0.a() + "]");
            playerImpl.f.i();
            playerImpl.e.removeCallbacksAndMessages(null);
            playerImpl.t_2 = playerImpl.a(false, false, false, 1);
            releasingPlayer.B();
            Surface surface = releasingPlayer.s_2;
            if (surface != null) {
                // The surface is released only when t_2 is set, but the reference is dropped in
                // every case.
                if (releasingPlayer.t_2) {
                    surface.release();
                }
                releasingPlayer.s_2 = null;
            }
            p_2 currentSource = releasingPlayer.C;
            if (currentSource != null) {
                currentSource.a(releasingPlayer.m);
                releasingPlayer.C = null;
            }
            if (releasingPlayer.I) {
                throw null;
            }
            releasingPlayer.l.a(releasingPlayer.m);
            releasingPlayer.D = Collections.emptyList();
            // A null player tells initializePlayer to build a new instance.
            player = null;
        }
    }


    /**
     * Does nothing without a video uri. A new player is built only when none exists, but saved
     * state, the listener and the media source are applied on every call.
     */
    private void initializePlayer() {


        if (videoUri != null) {
            if (player == null) {
                final Uri uri = Uri.parse(videoUri);
                q_2 dataSourceFactory =
                        new q_2(this, "exoplayer-codelab");
                s.a factory = new s.a(dataSourceFactory, new f_2());
                mediaSource = new s(uri, factory.a, factory.b, factory.c, factory.d, null, factory.e, null);

                bandwidthMeter = new c(appContext);

                y trackSelector = new y( appContext );

                new c(this);

                w loadControl = new w();

                o_2 drmSessionManager =
                        o_2.a(this);

                // Uses the calling thread's looper, falling back to the main looper when that
                // thread has none.
                Looper looper = Looper.myLooper();
                if (looper == null) {
                    looper = Looper.getMainLooper();
                }

                i.g.a.b.z0.a analyticsCollector = new i.g.a.b.z0.a(i.g.a.b.l1.e.a);
                h.x.s.c(true);
                h.x.s.c(true);
                player = new w0(appContext,
                        trackSelector,
                        bandwidthMeter,
                        loadControl,
                        drmSessionManager,
                        analyticsCollector, i.g.a.b.l1.e.a,
                        looper);

                playerView.setPlayer(player);
                playerView.setPlaybackPreparer(this);
            }
            // Saved state is applied before the source is prepared, so playback starts from the
            // stored position.
            player.a(playWhenReady);
            player.a(currentWindow, playbackPosition);
            player.a((q0.a) playerListener);

            // Attach the media source, detaching any previous one
            w0 preparingPlayer = player;
            p_2 newSource = mediaSource;
            preparingPlayer.C();
            p_2 previousSource = preparingPlayer.C;
            if (previousSource != null) {
                previousSource.a(preparingPlayer.m);
                i.g.a.b.z0.a collector = preparingPlayer.m;
                // Iterating a copy keeps the loop valid even if the list changes during the calls.
                for (i.g.a.b.z0.a.a_2 periodInfo : new ArrayList<>(collector.h_4.a)) {
                    collector.b(periodInfo.c, periodInfo.a);
                }
            }
            preparingPlayer.C = newSource;
            newSource.a(preparingPlayer.d, preparingPlayer.m);
            i.g.a.b.q_2 focusManager = preparingPlayer.o;
            boolean startWhenReady = preparingPlayer.g();
            int playerCommand;
            // The command is 1 when play-when-ready is set and -1 otherwise. Focus is requested
            // first only when focusManager.d is not 0.
            if (startWhenReady) {
                if (focusManager.d != 0) {
                    focusManager.a(true);
                }
                playerCommand = 1;
            } else {
                playerCommand = -1;
            }
            preparingPlayer.a(preparingPlayer.g(), playerCommand);
            c0 playerImpl = preparingPlayer.c;
            m0 playbackInfo = playerImpl.a(false, false, true, 2);
            playerImpl.p = true;
            playerImpl.o++;
            playerImpl.f.k.a.obtainMessage(0, 0, 0, newSource).sendToTarget();
            playerImpl.a(playbackInfo, false, 4, 1, false);
        }
    }




    /**
     * Logs playback state changes to the console.
     */
    private class PlayerStateLogger implements q0.a {

        @Override
        public void a(boolean playWhenReady, int playbackState) {
            String state = "";
            // States 1 to 4 map to idle, buffering, ready and ended. Any other value is logged as
            // unknown.
            switch (playbackState) {
                case 1:
                    state = "ExoPlayer.STATE_IDLE      -";
                    break;
                case 2:
                    state = "ExoPlayer.STATE_BUFFERING -";
                    break;
                case 3:
                    state = "ExoPlayer.STATE_READY     -";
                    break;
                case 4:
                    state = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    state = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d(TAG, "changed state to " + state
                    + " playWhenReady: " + playWhenReady);
        }

        @Override
        public void a(z trackGroups, i.g.a.b.i1.h_2 trackSelections) {
            // The remaining callbacks only delegate to p0.
            p0.a(this, trackGroups, trackSelections);
        }

        @Override
        public void a(n0 error) {
            p0.a(this, error);
        }

        @Override
        public void a(x0 timeline, int reason) {
            p0.a(this, timeline, reason);
        }

        @Override
        @Deprecated
        public void a(x0 timeline, Object manifest, int reason) {
            p0.a(this, timeline, manifest, reason);
        }

        @Override
        public void a(i.g.a.b.z playbackParameters) {
            p0.a(this, playbackParameters);
        }

        @Override
        public void a(boolean isLoading) {
            p0.b(this, isLoading);
        }

        @Override
        public void b() {
            p0.a(this);
        }

        @Override
        public void b(int repeatMode) {
            p0.a(this, repeatMode);
        }

        @Override
        public void b(boolean shuffleModeEnabled) {
            p0.c(this, shuffleModeEnabled);
        }

        @Override
        public void c(int reason) {
            p0.b(this, reason);
        }

        @Override
        public void c(boolean value) {
            p0.a(this, value);
        }

        @Override
        public void f(int value) {
            p0.c(this, value);
        }
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // 2 is buffering, 3 is ready
        if (playbackState == 2){
            progressBar.setVisibility(View.VISIBLE);
        }else{
            if (playbackState == 3){
                // INVISIBLE keeps the spinner's layout space, so the surrounding views do not
                // shift.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void a(z trackGroups, i.g.a.b.i1.h_2 trackSelections) {
        p0.a(this, trackGroups, trackSelections);
    }

    @Override
    public void a(n0 error) {
        p0.a(this, error);
    }

    @Override
    public void a(x0 timeline, int reason) {
        p0.a(this, timeline, reason);
    }

    @Override
    public void h() {

    }

    @Override
    public void b(int repeatMode) {
        p0.a(this, repeatMode);
    }

    @Override
    public void b(boolean shuffleModeEnabled) {
        p0.c(this, shuffleModeEnabled);
    }

    @Override
    public void c(int reason) {
        p0.b(this, reason);
    }

    @Override
    public void c(boolean value) {
        p0.a(this, value);
    }

    @Override
    public void f(int value) {
        p0.c(this, value);
    }

    @Override
    @Deprecated
    public void a(x0 timeline, Object manifest, int reason) {
        p0.a(this, timeline, manifest, reason);
    }

    @Override
    public void a(i.g.a.b.z playbackParameters) {
        p0.a(this, playbackParameters);
    }

    @Override
    public void b() {
        p0.a(this);
    }

    @Override
    public void a(boolean isLoading) {
        p0.b(this, isLoading);
    }

}
