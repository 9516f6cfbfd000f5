/*
 * Lifecycle hook on the offline player. It clears the owner's player reference when the player
 * reports a stop, and does nothing on start.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.plugin.frame.listener.ApplicationLifecycleListener;
import com.nd.hy.android.video.VideoPlayer;

class PlayerLifecycleListener implements ApplicationLifecycleListener {

    final OfflineVideoPlayer owner;

    PlayerLifecycleListener(OfflineVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onApplicationStart(Object object) {
        // The object passed in is cast to VideoPlayer, so the plugin framework must report the
        // player itself.
        onPlayerStart((VideoPlayer) object);
    }

    public void onPlayerStart(final VideoPlayer player) {
    }

    @Override
    public void onApplicationStop(Object object) {
        onPlayerStop((VideoPlayer) object);
    }

    public void onPlayerStop(VideoPlayer player) {
        // After a stop, release() and PlayerCallback skip the player because the reference is now
        // null.
        owner.player = null;
    }
}
