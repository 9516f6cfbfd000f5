/*
 * Shows a single video page. start() puts the video code and title into the intent, and
 * afterCreate reads them back, fills the header and wires the back button. afterCreate then builds
 * a VideoPlayer inside fl_video_player with a Host, adds a plugin listener, hands over all intent
 * extras and calls setupEngine. The Host writes full-screen state into the activity's fullScreen
 * field and turns the screen; onClick passes that state to the back controller. onDestroy destroys
 * the player and drops it.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.video.PlayerConfig;
import com.nd.hy.android.video.PlayerHost;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.up91.p137.R;

/**
 * 视频播放: plays one cloud video, given by its code and title in the intent ("VIDEO_CODE",
 * "VIDEO_TITLE"); its addresses come from the app server (VideoResourceAction).
 */
public class VideoPlayerActivity extends AssistActivity implements View.OnClickListener {

    /**
     * Intent keys written by start and read in afterCreate; the player gets them too, since every
     * extra is passed on to it.
     */
    public static final String VIDEO_CODE = "VIDEO_CODE";
    public static final String VIDEO_TITLE = "VIDEO_TITLE";

    String videoCode;
    String title;
    VideoPlayer player;
    private VideoPlayerBackController backController;
    /**
     * Written only by Host.setFullScreen and read by onClick and Host.isFullScreen, so back
     * handling knows whether the player is full screen.
     */
    private boolean fullScreen;

    public static void start(Context context, String videoCode, String title) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(VIDEO_CODE, videoCode);
        intent.putExtra(VIDEO_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A launch that skips start() can leave these null, because getStringExtra returns null
        // for a missing key.
        videoCode = getIntent().getStringExtra(VIDEO_CODE);
        title = getIntent().getStringExtra(VIDEO_TITLE);
        ((TextView) findViewById(R.id.tv_header_title)).setText(title);
        findViewById(R.id.btn_back).setOnClickListener(this);
        backController = new VideoPlayerBackController(this, this);

        player = new VideoPlayer.VideoPlayerBuilder()
                .setHost(new Host(this))
                .setContainerId(R.id.fl_video_player)
                .setConfig(new PlayerConfig.PlayerConfigBuilder().setTitle("video_doc_and_exercise.xml").build())
                .build();
        player.addPluginListener(new VideoPlayerPluginListener(this));
        // The whole bundle is passed, so the player sees VIDEO_CODE and VIDEO_TITLE under those
        // same keys.
        player.setExtras(getIntent().getExtras());
        player.setupEngine();
    }

    @Override
    public void onClick(View v) {
        // While the controller reports back as disabled, presses of the back button are ignored.
        if (backController.isBackEnabled()) {
            backController.onBack(fullScreen);
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the field after destroy lets a repeated call skip the player.
        if (player != null) {
            player.destroy();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * The player's host: full screen turns the page to landscape.
     */
    static class Host extends PlayerHost<VideoPlayerActivity> {

        Host(VideoPlayerActivity activity) {
            super(activity);
        }

        /**
         * Each Host method copes with hostRef.get() giving null: the fragment manager and context
         * come back null, setFullScreen does nothing and isFullScreen reports false.
         */
        @Override
        public FragmentManager getFragmentManager() {
            return hostRef.get() == null ? null : hostRef.get().getSupportFragmentManager();
        }

        @Override
        public void setFullScreen(boolean full) {
            // Read once into a local so the null check and the writes act on the same activity.
            VideoPlayerActivity activity = hostRef.get();
            if (activity != null) {
                activity.fullScreen = full;
                activity.setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public boolean isFullScreen() {
            VideoPlayerActivity activity = hostRef.get();
            return activity != null && activity.fullScreen;
        }

        @Override
        public Context getContext() {
            return hostRef.get();
        }
    }
}
