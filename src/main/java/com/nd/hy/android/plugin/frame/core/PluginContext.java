/*
 * Every call passes straight to the application or to the runner made with this context, so
 * results follow their current state rather than a value taken once.
 */
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;

import com.nd.hy.android.plugin.frame.Plugin;
import com.nd.hy.android.plugin.frame.PluginApplication;

/**
 * A plugin's view of the application it belongs to.
 */
public class PluginContext<T extends PluginApplication> {

    private final T application;
    /**
     * Kept so getPluginManager sees start and stop as they happen.
     */
    private final Plugin<T> plugin;

    public PluginContext(T application, Plugin<T> plugin) {
        this.application = application;
        this.plugin = plugin;
    }

    /**
     * 获取插件所属的应用
     */
    public T get() {
        return application;
    }

    public Context getContext() {
        return application.getContext();
    }

    /**
     * Null before the application starts and after it stops.
     */
    public PluginManager getPluginManager() {
        return plugin.getPluginManager();
    }

    public boolean isFullScreen() {
        return application.isFullScreen();
    }

    public void setFullScreen(boolean fullScreen) {
        application.setFullScreen(fullScreen);
    }

    /**
     * 关闭应用
     */
    public void finish() {
        application.destroy();
    }
}
