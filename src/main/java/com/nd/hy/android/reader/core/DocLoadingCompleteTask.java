/*
 * Runnable the dispatcher posts to a plugin's view so onDocLoadingComplete runs on the UI thread
 * with the document captured at posting; exceptions from the plugin aren't caught here.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

class DocLoadingCompleteTask implements Runnable {

    final ReaderEventDispatcher dispatcher;
    final ReaderPlugin plugin;
    final Document document;

    DocLoadingCompleteTask(ReaderEventDispatcher dispatcher, ReaderPlugin plugin, Document document) {
        this.dispatcher = dispatcher;
        this.plugin = plugin;
        this.document = document;
    }

    @Override
    public void run() {
        plugin.onDocLoadingComplete(document);
    }
}
