package com.nd.hy.plugin;

/**
 * Resource ids of the plugin frame, grouped by use.
 */
public final class PluginResourceIds {

    public static final class DialogIds {
        public static final int FramePluginDefaultDialog = R.style.FramePluginDefaultDialog;
    }
}
