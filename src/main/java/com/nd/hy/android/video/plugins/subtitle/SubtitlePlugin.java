package com.nd.hy.android.video.plugins.subtitle;

import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;

/**
 * 字幕显示插件: the line of the subtitle shows in its text view.
 */
public class SubtitlePlugin extends VideoPlugin {

    /**
     * Null until onCreated.
     */
    protected TextView mTvSubTitle;

    public SubtitlePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvSubTitle = (TextView) findViewById(R.id.tv_subtitle);
    }
}
