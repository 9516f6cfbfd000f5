package com.nd.hy.android.video.plugins.subtitle;

import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;

/**
 * 字幕显示插件: the line of the subtitle shows in its text view, the line of the video's time
 * in the player's SubtitleManager.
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

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        showText(getTime());
    }

    @Override
    public void onVideoSeek(long time) {
        super.onVideoSeek(time);
        showText(time);
    }

    private void showText(long time) {
        if (mTvSubTitle != null) {
            mTvSubTitle.setText(SubtitleManager.getInstance(getAppId()).getText(time));
        }
    }

    /**
     * The player's subtitles go with it.
     */
    @Override
    public boolean onBeforeAppDestroy() {
        SubtitleManager.getInstance(getAppId()).release();
        return super.onBeforeAppDestroy();
    }
}
