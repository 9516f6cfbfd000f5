/*
 * Error handler for the remote document query in DocumentLoader. It casts the emitted object to
 * Throwable and posts an ErrorPostRunnable to the main looper with a delay of 100 ms; that
 * runnable reports the failure to this action's listener.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.reader.core.listener.DocLoadingListener;

import rx.functions.Action1;

class DocumentErrorAction implements Action1 {

    final DocumentLoader owner;
    final DocLoadingListener listener;

    DocumentErrorAction(final DocumentLoader owner, final DocLoadingListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void call(Object t) {
        // Assumes the subscriber hands errors in as Throwable, as Rx error callbacks do; any other
        // type throws ClassCastException.
        postFailure((Throwable) t);
    }

    /**
     * Reports the failure on the main thread after a short delay.
     */
    public void postFailure(Throwable result) {
        new Handler(Looper.getMainLooper()).postDelayed(new ErrorPostRunnable(this, result), 100);
    }
}
