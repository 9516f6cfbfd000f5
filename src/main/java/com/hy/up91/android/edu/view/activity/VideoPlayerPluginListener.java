/*
 * Connects the video player's plugin lifecycle to content loading. On start, the object is cast to
 * VideoPlayer and given a new VideoPlayerVideoListener as its content listener, which reaches the
 * activity back through this listener. On stop, detachPlayer does nothing.
 */
package com.hy.up91.android.edu.view.activity;

import com.nd.hy.android.plugin.frame.listener.ApplicationLifecycleListener;
import com.nd.hy.android.video.VideoLoadCallback;
import com.nd.hy.android.video.VideoPlayer;

class VideoPlayerPluginListener implements ApplicationLifecycleListener {

    final VideoPlayerActivity activity;

    VideoPlayerPluginListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void attachPlayer(VideoPlayer player) {

        VideoLoadCallback callback = new VideoPlayerVideoListener(this);
        player.setContentListener(callback);

    }

    public void detachPlayer(VideoPlayer player) {

    }

    @Override
    public void onApplicationStart(Object object) {
        // Any object that is not a VideoPlayer throws ClassCastException at this cast.
        attachPlayer((VideoPlayer) object);
    }

    @Override
    public void onApplicationStop(Object object) {
        detachPlayer((VideoPlayer) object);
    }

}
