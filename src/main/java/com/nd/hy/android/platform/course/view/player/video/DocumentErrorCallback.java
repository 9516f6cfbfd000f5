/*
 * Error handler for the document query started in DocumentLoader.bind: it casts the RxJava error
 * to Throwable and reports it to the reader's loading listener, wrapped as the cause of a new
 * Exception.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.reader.core.listener.DocLoadingListener;

import rx.functions.Action1;

class DocumentErrorCallback implements Action1 {

    final DocLoadingListener callback;

    final DocumentLoader owner;

    DocumentErrorCallback(DocumentLoader owner, DocLoadingListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void call(Object throwable) {
        notifyError((Throwable) throwable);
    }

    public void notifyError(Throwable throwable) {
        callback.onDocLoadingFailed(new Exception(throwable));
    }

}
