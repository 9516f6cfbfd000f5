/*
 * Keeps one player's current Video up to date from what its engine reports, and forwards each
 * event to that player's VideoCoreRegistry. The Video and the registry are looked up afresh by
 * instance id on every call. On finish and on error the position is backed up before the plugins
 * hear of it, so VideoCoreRegistry.onReload can resume from the backed-up value.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.plugin.frame.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginCache;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;

/**
 * What an engine reports of its playing, for one player: it keeps the current video's position
 * and length up to date and hands each report on to the player's plugins.
 */
public class EngineVideoListener {

    private final String instanceId;

    public EngineVideoListener(String instanceId) {
        this.instanceId = instanceId;
    }

    public void onPrepare(VideoState preState) {
        dispatcher().onVideoPrepare(preState);
    }

    /**
     * Playing began or went on after a pause.
     */
    public void onStart(long length) {
        // The video is read per call, so a change of current video between reports is picked up;
        // with no plugin cached for the id, the length is simply not stored.
        Video video = getVideo();
        if (video != null) {
            video.setLength(length);
        }
        dispatcher().onVideoPlayStart();
    }

    public void onPause() {
        dispatcher().onVideoPause();
    }

    public void onPositionChanged(long time) {
        Video video = getVideo();
        if (video != null) {
            video.setLastPosition(time);
        }
        dispatcher().onVideoPositionChanged();
    }

    public void onLoading(float percent) {
        dispatcher().onVideoLoading(percent);
    }

    public void onFinish(VideoState videoState) {
        // Backing up first means plugins reacting to the finish or error, and onReload after them,
        // already see the saved position even if the engine later reports 0.
        keepPosition();
        dispatcher().onVideoFinish(videoState);
    }

    public void onError(VideoState videoState, PlayError playError) {
        keepPosition();
        dispatcher().onPlayError(videoState, playError);
    }

    private void keepPosition() {
        Video video = getVideo();
        if (video != null) {
            video.setLastPositionBack(video.getLastPosition());
        }
    }

    private VideoCoreRegistry dispatcher() {
        return VideoCoreRegistry.getDispatcher(instanceId);
    }

    private Video getVideo() {
        Plugin plugin = PluginCache.getInstance().get(instanceId);
        return plugin == null ? null : ((VideoPlayer) plugin.getPluginContext().get()).getCurrentVideo();
    }
}
