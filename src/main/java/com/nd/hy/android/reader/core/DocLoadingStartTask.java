/*
 * Queued onDocLoadingStart call for one plugin, posted to that plugin's view so it runs on the UI
 * thread.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.plugins.ReaderPlugin;

class DocLoadingStartTask implements Runnable {

    final ReaderEventDispatcher dispatcher;
    final ReaderPlugin plugin;

    DocLoadingStartTask(ReaderEventDispatcher dispatcher, ReaderPlugin plugin) {
        this.dispatcher = dispatcher;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.onDocLoadingStart();
    }
}
