/*
 * Forwards the three content-loading callbacks to the VideoCoreRegistry dispatcher for the stored
 * name. The dispatcher is looked up again on every call rather than kept, so only the name is
 * held.
 */
package com.nd.hy.android.video;

import com.nd.hy.android.video.core.VideoCoreRegistry;
import com.nd.hy.android.video.core.listener.ContentLoadingListener;
import com.nd.hy.android.video.core.model.Video;

import java.util.List;

/**
 * Hands what the player's content callback loads to the plugins of the player named by the
 * loader's name.
 */
class ContentLoader implements ContentLoadingListener {

    /**
     * Key under which VideoCoreRegistry holds the dispatcher.
     */
    private final String loaderName;

    ContentLoader(String loaderName) {
        this.loaderName = loaderName;
    }

    @Override
    public void onContentLoadingStart() {
        VideoCoreRegistry.getDispatcher(loaderName).onContentLoadingStart();
    }

    @Override
    public void onContentLoadingComplete(List<Video> videos) {
        VideoCoreRegistry.getDispatcher(loaderName).onContentLoadingComplete(videos);
    }

    @Override
    public void onContentLoadingFailed(Exception cause) {
        VideoCoreRegistry.getDispatcher(loaderName).onContentLoadingFailed(cause);
    }
}
