/*
 * Deferred onAfterPageChanged call for one plugin, with the page index captured when the
 * dispatcher posted it to that plugin's view.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.plugins.ReaderPlugin;

class AfterPageChangedTask implements Runnable {
    final ReaderEventDispatcher dispatcher;
    final ReaderPlugin plugin;
    final int page;

    AfterPageChangedTask(ReaderEventDispatcher dispatcher, ReaderPlugin plugin, int page) {
        this.dispatcher = dispatcher;
        this.plugin = plugin;
        this.page = page;
    }

    @Override
    public void run() {
        plugin.onAfterPageChanged(page);
    }
}
