/*
 * Runs when the guide's one second timer fires on the main thread and calls show on the owning
 * guide plugin; the emitted Long is not used.
 */
package com.nd.hy.android.video.doc.plugins.video;

import rx.functions.Action1;

class GuideShowAction implements Action1<Long> {
    final VideoDocGuidePlugin owner;

    GuideShowAction(VideoDocGuidePlugin owner) {
        this.owner = owner;
    }

    @Override
    public void call(Long aLong) {
        onDelayElapsed(aLong);
    }

    public void onDelayElapsed(Long aLong) {
        owner.show();
    }

}
