package com.nd.hy.android.plugin.frame;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.core.PluginManager;

/**
 * An application made of plugins (a player, a reader, ...). Its Plugin loads the plugins and its
 * plugins reach it through their PluginContext.
 */
public abstract class PluginApplication {

    /**
     * Unique in the process; the key of this application's Plugin in PluginCache.
     */
    public abstract String getInstanceId();

    public abstract Context getContext();

    public abstract PluginManager getPluginManager();

    /**
     * The manager the plugin fragments and dialogs are added to.
     */
    public abstract FragmentManager getFragmentManager();

    public abstract void setFullScreen(boolean fullScreen);

    public abstract boolean isFullScreen();

    /**
     * 关闭应用
     */
    public abstract void destroy();
}
