/*
 * Queued progress update for one plugin; progress is fixed at posting, so each queued task
 * delivers the value from its own dispatcher call.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.plugins.ReaderPlugin;

class DocLoadingTask implements Runnable {

    final ReaderEventDispatcher dispatcher;
    final ReaderPlugin plugin;
    final int progress;

    DocLoadingTask(ReaderEventDispatcher dispatcher, ReaderPlugin plugin, int progress) {
        this.dispatcher = dispatcher;
        this.plugin = plugin;
        this.progress = progress;
    }

    @Override
    public void run() {
        plugin.onDocLoading(progress);
    }
}
