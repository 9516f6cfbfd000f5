/*
 * Runnable that delivers a deferred page-changed notice to one plugin so the dispatcher can post
 * it to a view's queue; the plugin must also implement PageChangeListener or run throws
 * ClassCastException.
 */
package com.nd.hy.android.video.doc;

import com.nd.hy.android.reader.core.listener.PageChangeListener;
import com.nd.hy.android.video.VideoPlugin;

class AfterPageChangedTask implements Runnable {
    final VideoPlugin videoPlugin;
    final int newPageIndex;

    AfterPageChangedTask(VideoPlugin videoPlugin, int newPageIndex) {
        this.videoPlugin = videoPlugin;
        this.newPageIndex = newPageIndex;
    }

    @Override
    public void run() {
        ((PageChangeListener) videoPlugin).onAfterPageChanged(newPageIndex);
    }
}
