/*
 * Implements the document-loading callbacks by passing each one, unchanged, to the
 * ReaderEventDispatcher registered for the app id given at construction. The dispatcher is looked
 * up again on every call, so each event reaches whichever dispatcher holds that id at the moment
 * it fires.
 */
package com.nd.hy.android.reader.core.listener;

import com.nd.hy.android.reader.core.ReaderEventDispatcher;
import com.nd.hy.android.reader.core.model.Document;

public class DocLoadingForwarder implements DocLoadingListener {

    private String appId;

    public DocLoadingForwarder(String appId) {
        this.appId = appId;
    }

    @Override
    public void onDocLoadingStart() {
        ReaderEventDispatcher.get(appId).onDocLoadingStart();
    }


    @Override
    public void onDocLoading(int progress) {
        ReaderEventDispatcher.get(appId).onDocLoading(progress);
    }

    @Override
    public void onDocLoadingFailed(Exception e) {
        ReaderEventDispatcher.get(appId).onDocLoadingFailed(e);
    }

    @Override
    public void onDocLoadingComplete(Document doc) {
        ReaderEventDispatcher.get(appId).onDocLoadingComplete(doc);
    }

}
