/*
 * Video settings overlay limited to plain video display mode. Display mode changes show it for
 * VIDEO and hide it for any other mode, and show() is ignored unless the session's mode is VIDEO.
 */
package com.nd.hy.android.video.doc.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.doc.VideoDocSession;
import com.nd.hy.android.video.doc.listener.DisplayModeListener;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;
import com.nd.hy.android.video.plugins.setting.VideoSettingPlugin;

public class VideoDocSettingPlugin extends VideoSettingPlugin implements DisplayModeListener {

    public VideoDocSettingPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onDisplayModeChanged(VideoDisplayMode displayMode) {
        if (displayMode == VideoDisplayMode.VIDEO) {
            this.show();
        } else {
            this.hide();
        }
    }

    @Override
    public void show() {
        // This guard also stops direct show() calls from bringing the settings up while a document
        // mode is active.
        if (VideoDocSession.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO) {
            super.show();
        }
    }
}
