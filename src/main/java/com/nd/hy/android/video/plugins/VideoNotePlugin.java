/*
 * Declares a video plugin that only passes its context and entry to VideoPlugin and adds no
 * behaviour of its own.
 */
package com.nd.hy.android.video.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;

/**
 * 视频笔记插件
 *
 */
public class VideoNotePlugin extends VideoPlugin {

    public VideoNotePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }
}
