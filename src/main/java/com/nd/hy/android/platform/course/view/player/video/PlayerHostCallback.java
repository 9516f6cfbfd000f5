/*
 * Adapts the video player's host contract to the VideoDocPlayer's host view: full-screen changes,
 * fragment manager, context and player release are all delegated to it.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.platform.course.view.player.PlayerView;
import com.nd.hy.android.video.PlayerHost;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.util.SystemUiHelper;

/**
 * Relays the video player's host requests to the owning VideoDocPlayer. Each call reads
 * owner.mHost when it runs, so the values track whatever view the owner holds at that moment.
 */
class PlayerHostCallback extends PlayerHost<PlayerView> {

    final VideoDocPlayer owner;

    PlayerHostCallback(VideoDocPlayer owenr, PlayerView pluginView) {
        super(pluginView);
        this.owner = owenr;
    }

    @Override
    public void setFullScreen(boolean fullscreen) {
        // Layout is updated first, then orientation is locked to sensor landscape for full screen
        // or portrait otherwise, and the system UI is hidden or shown to match.
        owner.mHost.updateLayout(fullscreen, true);
        owner.mHost.getHostActivity().setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (fullscreen) {
            SystemUiHelper.hideSystemUi(owner.mHost.getHostActivity());
        } else {
            SystemUiHelper.showSystemUi(owner.mHost.getHostActivity());
        }
    }

    @Override
    public FragmentManager getFragmentManager() {
        return owner.mHost.getSupportFragmentManager();
    }

    @Override
    public Context getContext() {
        return owner.mHost.getHostActivity();
    }

    @Override
    public boolean isFullScreen() {
        return owner.mHost.isFullScreen();
    }

    @Override
    public void releasePlayer(VideoPlayer player) {
        // The owner releases the video before the host activity is closed.
        owner.releaseVideo(player);
        // Finishing is skipped when the owner no longer has a host, so release still works after
        // the host is gone.
        if (owner.mHost != null) {
            owner.mHost.finish();
        }
    }

}
