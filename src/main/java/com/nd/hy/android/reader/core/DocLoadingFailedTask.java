/*
 * Queued delivery of one loading failure to one plugin, carrying the exception from the
 * dispatcher's call; run doesn't catch what the plugin throws.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.plugins.ReaderPlugin;

class DocLoadingFailedTask implements Runnable {
    final ReaderEventDispatcher dispatcher;
    final ReaderPlugin plugin;
    final Exception error;
    DocLoadingFailedTask(ReaderEventDispatcher dispatcher, ReaderPlugin plugin, Exception error) {
        this.dispatcher = dispatcher;
        this.plugin = plugin;
        this.error = error;
    }

    @Override
    public void run() {
        plugin.onDocLoadingFailed(error);
    }
}
