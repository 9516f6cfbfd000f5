/*
 * Host adapter for OfflineVideoPlayer. It delegates fragment manager, context and full-screen
 * queries to the owner's PlayerView, and closes that view whenever the player asks to change
 * full-screen state or to be released.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.platform.course.view.player.PlayerView;
import com.nd.hy.android.video.PlayerHost;
import com.nd.hy.android.video.VideoPlayer;

class PlayerCallback extends PlayerHost<PlayerView> {

    final OfflineVideoPlayer owner;

    PlayerCallback(OfflineVideoPlayer owner, PlayerView mHost) {
        super(mHost);
        this.owner = owner;
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        // Whatever the requested value, the player is paused and released and the host is
        // finished. Leaving or entering full screen ends offline playback.
        if (owner.player != null) {
            owner.player.pause();
            owner.player.release();
        }
        if (owner.mHost != null) {
            owner.mHost.finish();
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

    /**
     * 释放播放器后关闭宿主界面
     */
    @Override
    public void releasePlayer(VideoPlayer player) {
        // releaseVideo re-encrypts local video files before the host screen closes.
        owner.releaseVideo(player);
        if (owner.mHost != null) {
            owner.mHost.finish();
        }
    }
}
