package com.hy.up91.android.edu.view.activity;

import com.hy.up91.android.edu.action.VideoResourceAction;
import com.nd.hy.android.video.VideoLoadCallback;
import com.nd.hy.android.video.core.listener.OnVideoLoadingListener;

/**
 * Loads the playable resource for the activity's videoCode.
 */
class VideoPlayerVideoListener extends VideoLoadCallback {

    final VideoPlayerPluginListener listener;

    VideoPlayerVideoListener(VideoPlayerPluginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded(OnVideoLoadingListener loading) {

        // The loading listener is passed on so the fetched result can complete it or fail it.
        listener.activity.postAction(new VideoResourceAction(listener.activity.videoCode), new VideoPlayerActivity$2$1$1(this, loading));

    }

}
