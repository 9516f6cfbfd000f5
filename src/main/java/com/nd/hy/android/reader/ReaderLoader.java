/*
 * Loading listener for one session that records the finished document on the session before the
 * forwarder's own completion handling runs.
 */
package com.nd.hy.android.reader;

import com.nd.hy.android.reader.core.listener.DocLoadingForwarder;
import com.nd.hy.android.reader.core.model.Document;

class ReaderLoader extends DocLoadingForwarder {

    final ReaderSession session;
    ReaderLoader(ReaderSession session, String pluginId) {
        super(pluginId);
        this.session = session;
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        session.document = document;
        super.onDocLoadingComplete(document);
    }

}
