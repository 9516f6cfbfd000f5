/*
 * Lifecycle listener for the VideoDocPlayer: it casts the lifecycle data to a VideoPlayer, does
 * nothing on start, and on stop drops the owner's player reference.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.plugin.frame.listener.ApplicationLifecycleListener;
import com.nd.hy.android.video.VideoPlayer;

class VideoDocPlayerLifecycleListener implements ApplicationLifecycleListener {

    final VideoDocPlayer owner;

    VideoDocPlayerLifecycleListener(VideoDocPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onApplicationStart(Object dataInfo) {
        VideoPlayer videoPlayer = (VideoPlayer) dataInfo;
        onVideoStart(videoPlayer);
    }

    @Override
    public void onApplicationStop(Object dataInfo) {
        VideoPlayer videoPlayer = (VideoPlayer) dataInfo;
        clearVideo(videoPlayer);
    }

    public void onVideoStart(VideoPlayer videoPlayer) {
        // nothing to do 
    }
    
    public void clearVideo(VideoPlayer videoPlayer) {
        // The stopped player passed in is not inspected; the owner's field is cleared whichever
        // player stopped.
        owner.player = null;
    }

}
