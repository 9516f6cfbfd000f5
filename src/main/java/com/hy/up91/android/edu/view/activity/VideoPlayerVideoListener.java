/*
 * Starts loading video content: onLoaded first reports the start to the loading listener, then
 * asks the activity to run a VideoResourceAction for its videoCode.
 */
package com.hy.up91.android.edu.view.activity;

import com.hy.up91.android.edu.action.VideoResourceAction;
import com.nd.hy.android.video.VideoLoadCallback;
import com.nd.hy.android.video.core.listener.ContentLoadingListener;

class VideoPlayerVideoListener extends VideoLoadCallback {

    final VideoPlayerPluginListener listener;

    VideoPlayerVideoListener(VideoPlayerPluginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded(ContentLoadingListener loading) {

        loading.onContentLoadingStart();
        // VideoPlayerResourceCallback gets both this listener and the loading listener, which
        // VideoResourceLoaderThread later reads to reach the activity's title and to report the
        // result.
        listener.activity.request(new VideoResourceAction(listener.activity.videoCode), new VideoPlayerResourceCallback(this, loading));

    }

}
