/*
 * Narrows the document/video control plugin's try-play handling so it runs only for
 * player-initiated attempts more than two seconds from the end, leaving that final window to the
 * next-resource panel in NextResourcePlugin.
 */
package com.nd.android.lesson.view.plugin.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.doc.plugins.video.VideoDocCtrlPlugin;

import java.util.concurrent.TimeUnit;

public class PlayCtrlPlugin extends VideoDocCtrlPlugin {
    public PlayCtrlPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onTryPlay(Video video, long position, boolean fromUser) {
        //手势快进和拖动seekbar时不展开该效果
        if (!fromUser && (Math.abs(getVideoPlayer().getDuration() - position) > TimeUnit.SECONDS.toMillis(2))) {
            super.onTryPlay(video, position, fromUser);
        }
    }
}
