/*
 * Drives a loading indicator's visibility from player callbacks. Content loading start and video
 * prepare call show(), and load failure, play start, pause, finish and play error call hide(). No
 * state is kept, so the latest event decides what is seen. Each override calls its super method
 * first, so the base plugin still handles the event.
 */
package com.nd.hy.android.video.plugins.loading;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;

/**
 * Shows while the video list loads and while a video prepares; hides as soon as the video plays
 * or stops.
 */
public class BaseLoadingPlugin extends VideoPlugin {

    public BaseLoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onContentLoadingStart() {
        super.onContentLoadingStart();
        show();
    }

    @Override
    public void onContentLoadingFailed(Exception cause) {
        super.onContentLoadingFailed(cause);
        hide();
    }

    @Override
    public void onVideoPrepare(VideoState preState) {
        super.onVideoPrepare(preState);
        // This runs on every prepare, not only the first, so the indicator comes back whenever a
        // video is prepared again after playing.
        show();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        hide();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        // A pause also hides it, so pausing during preparation leaves no indicator up.
        hide();
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        super.onVideoFinish(videoState);
        hide();
    }

    @Override
    public void onPlayError(VideoState videoState, PlayError playError) {
        super.onPlayError(videoState, playError);
        hide();
    }
}
