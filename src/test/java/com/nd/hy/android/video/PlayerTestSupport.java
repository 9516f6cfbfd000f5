/*
 * Sets up a video player much as an app would, against StubServer. The constructor starts the
 * server, selects the plugin configuration CONFIG, builds HostActivity, initialises ActiveAndroid
 * and wraps the activity in Host. start then builds a VideoPlayer that draws into the activity's
 * container and records its start and stop in events. It sets up the engine and hands over the
 * videos through the content callback. video registers each url's length with ShadowMediaPlayer
 * before the player opens it. idle, play and await then drive the main looper, whose clock is the
 * playback clock.
 */
package com.nd.hy.android.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.plugin.frame.LibraryConfigurations;
import com.nd.hy.android.plugin.frame.listener.ApplicationLifecycleListener;
import com.nd.hy.android.video.core.listener.ContentLoadingListener;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.ScaleType;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a player the way the course's VideoDocPlayer does, with the video platform's own
 * configuration, in an activity that only holds its container, on the videos the stand-in server
 * serves.
 */
public class PlayerTestSupport {

    /**
     * Set as the id of HostActivity's FrameLayout and passed to the builder, so the player places
     * its views in that layout.
     */
    public static final int CONTAINER = 0x7f7f0002;
    /**
     * Used both to select the plugin configuration and as the player config's title.
     */
    public static final String CONFIG = "video_doc_and_exercise.xml";

    /** Holds the player's container; full screen only tells the player. */
    public static class HostActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }
    }

    /**
     * Gives the player the activity's support fragment manager and context, and keeps full-screen
     * mode as a plain flag that start sets and tests read.
     */
    public static class Host extends PlayerHost<HostActivity> {
        boolean fullScreen;

        Host(HostActivity activity) {
            super(activity);
        }

        @Override
        public FragmentManager getFragmentManager() {
            return hostRef.get().getSupportFragmentManager();
        }

        @Override
        public void setFullScreen(boolean full) {
            fullScreen = full;
        }

        @Override
        public boolean isFullScreen() {
            return fullScreen;
        }

        @Override
        public Context getContext() {
            return hostRef.get();
        }
    }

    public final HostActivity activity;
    public final Host host;
    /**
     * Null until start is called.
     */
    public VideoPlayer player;
    /** What the player told its lifecycle listener. */
    public final List<String> events = new ArrayList<String>();

    public PlayerTestSupport() throws Exception {
        StubServer.start();
        // The video platform's own plugins, in place of the application's.
        LibraryConfigurations.use(PlayerTestSupport.class, CONFIG);
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Initialised against the built activity, after the configuration is selected.
        ActiveAndroid.initialize(activity);
        host = new Host(activity);
    }

    /** Builds and starts the player; its content callback gives the videos. */
    public VideoPlayer start(boolean fullScreen, final List<Video> videos) {
        // Set before the player is built, so anything it reads from isFullScreen during setup sees
        // the requested mode.
        host.fullScreen = fullScreen;
        player = new VideoPlayer.VideoPlayerBuilder()
                .setHost(host)
                .setContainerId(CONTAINER)
                .setConfig(new PlayerConfig.PlayerConfigBuilder().setTitle(CONFIG).build())
                .build();
        // Added before the engine is set up and content is loaded, so events captures the start.
        player.addPluginListener(new ApplicationLifecycleListener<VideoPlayer>() {
            @Override
            public void onApplicationStart(VideoPlayer application) {
                events.add("start");
            }

            @Override
            public void onApplicationStop(VideoPlayer application) {
                events.add("stop " + application.getVideoState());
            }
        });
        player.setScaleType(ScaleType.FitOriginal);
        player.setupEngine();
        // The callback copies the list, since callers pass Arrays.asList lists, which cannot grow
        // or shrink.
        player.setContentListener(new VideoLoadCallback() {
            @Override
            public void onLoaded(ContentLoadingListener loader) {
                // Start and completion are both reported on the call, in that order, so the videos
                // arrive at once.
                loader.onContentLoadingStart();
                loader.onContentLoadingComplete(new ArrayList<Video>(videos));
            }
        });
        return player;
    }

    /**
     * A video file of the stand-in server; the player's MediaPlayer gets its length and is
     * prepared after 100 ms.
     */
    public static Video video(String name, Quality quality, int lengthMillis) {
        Video video = new Video();
        // The url comes from ServerSetting against StubServer's /videos path, and the name doubles
        // as the video id.
        video.setVideoUrl(ServerSetting.url("/videos/" + name));
        video.setVideoId(name);
        video.setTitle("Lesson 1");
        video.setType(Video.Type.Mp4);
        video.setQuality(quality);
        // MediaInfo takes the duration and a 100 ms prepare delay. lesson1.mp4 with 12000 thus
        // plays 12 s once the clock moves past 100 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoUrl()),
                new ShadowMediaPlayer.MediaInfo(lengthMillis, 100));
        return video;
    }

    /**
     * Looks up the info registered by video for the same url.
     */
    public static ShadowMediaPlayer.MediaInfo mediaInfo(Video video) {
        return ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(video.getVideoUrl()));
    }

    /**
     * Unchecked cast: a view of another type fails with ClassCastException where the caller
     * assigns it.
     */
    public <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    /**
     * Runs only tasks already due, without moving the clock.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock on by millis, running tasks as they fall due. play(3000) thus
     * moves playback 3 s.
     */
    public static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the work of other threads (the url check, uploads), running the main looper. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of a 25 ms sleep and an idle, about 5 s. The final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
