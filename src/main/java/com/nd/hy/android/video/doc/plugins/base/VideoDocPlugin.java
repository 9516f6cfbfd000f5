/*
 * Base class for the video-document player's plugins that listen to document loading: start,
 * progress, failure and completion. Every callback here is empty, so subclasses override only the
 * events they need. The constructor just hands the context and entry to VideoPlugin.
 */
package com.nd.hy.android.video.doc.plugins.base;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.listener.DocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.video.VideoPlugin;

/**
 * 视频、文档播放插件基类，负责处理可能共享的功能。
 */
public class VideoDocPlugin extends VideoPlugin implements DocLoadingListener {

    public VideoDocPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * 文档开始加载
     */
    @Override
    public void onDocLoadingStart() {

    }

    /**
     * 文档正在加载
     */
    @Override
    public void onDocLoading(int loadedNum) {

    }

    @Override
    public void onDocLoadingFailed(Exception cause) {

    }

    /**
     * 文档加载完成，监听文档加载
     * @param document      文档数据
     */
    @Override
    public void onDocLoadingComplete(Document document) {

    }

}
