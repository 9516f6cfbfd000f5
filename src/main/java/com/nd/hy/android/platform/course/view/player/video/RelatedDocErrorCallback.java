/*
 * Error handler for the related-document query started by DocumentLoader.loadRelatedDocument: it
 * wraps the error in a new Exception and reports a loading failure to the reader listener.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.reader.core.listener.DocLoadingListener;

import rx.functions.Action1;

class RelatedDocErrorCallback implements Action1 {

    final DocLoadingListener callback;

    final DocumentLoader owner;

    RelatedDocErrorCallback(DocumentLoader owner, DocLoadingListener callback) {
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
