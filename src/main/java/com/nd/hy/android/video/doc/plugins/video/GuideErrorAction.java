/*
 * Error handler for the guide's one second delay stream in VideoDocGuidePlugin; any Throwable it
 * receives goes to onError, which only logs it.
 */
package com.nd.hy.android.video.doc.plugins.video;

import com.hy.android.base.commons.util.log.Logger;

import rx.functions.Action1;

class GuideErrorAction implements Action1<Throwable> {
    final VideoDocGuidePlugin owner;

    GuideErrorAction(VideoDocGuidePlugin owner) {
        this.owner = owner;
    }

    @Override
    public void call(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable e) {
        Logger.error(e);
    }
}
