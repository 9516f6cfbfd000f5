/*
 * Reveals the live document view and hides the loading bar once a document page is ready;
 * LiveVideoDocCallback queues it on the UI thread.
 */
package com.nd.android.lesson.view.activity;

import android.view.View;

class DocPageReadyRunnable implements Runnable {

    final LiveVideoDocCallback callback;

    DocPageReadyRunnable(LiveVideoDocCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only a GONE view is made visible; an INVISIBLE one keeps its state.
        if (View.GONE == callback.activity.docView.getVisibility()) {
            callback.activity.docView.setVisibility(View.VISIBLE);
        }
        callback.activity.loadingBar.setVisibility(View.GONE);
    }
}
