/*
 * Handler that runs the plugin's handlerTimerEvent for any message while a plugin manager exists,
 * and swallows any exception.
 */
package com.nd.hy.android.reader.plugins.base;

import android.os.Handler;
import android.os.Message;

class AutoHidePluginHandler extends Handler {

    final AbsAutoHidePlugin plugin;

    AutoHidePluginHandler(AbsAutoHidePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            if (plugin.getPluginContext().getPluginManager() != null) {
                plugin.handlerTimerEvent();
            }
        } catch (Exception e) {
        }
    }
};
