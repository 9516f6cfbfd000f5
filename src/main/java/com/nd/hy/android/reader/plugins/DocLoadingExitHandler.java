package com.nd.hy.android.reader.plugins;

import android.os.Handler;
import android.os.Message;

class DocLoadingExitHandler extends Handler {
    final DocLoadingExPlugin plugin;

    DocLoadingExitHandler(DocLoadingExPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Exits the reader player for any message, since the what code is never read; errors from
     * destroy are swallowed.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            plugin.getReaderPlayer().destroy();
        } catch (Exception e) {
        }
    }
}
