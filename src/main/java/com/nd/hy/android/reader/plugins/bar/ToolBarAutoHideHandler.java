/*
 * Handler that, for any message, tells the dispatcher for the plugin's app id to hide the toolbar,
 * but only while a plugin manager exists. Exceptions are swallowed.
 */
package com.nd.hy.android.reader.plugins.bar;

import android.os.Handler;
import android.os.Message;

import com.nd.hy.android.reader.core.ReaderEventDispatcher;

class ToolBarAutoHideHandler extends Handler {

    final ToolBarPlugin plugin;

    ToolBarAutoHideHandler(ToolBarPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            if (plugin.getPluginContext().getPluginManager() != null) {
                ReaderEventDispatcher.get(plugin.getAppId()).onToolBarStateChanged(false);
            }
        } catch (Exception e) {
        }
    }
}
