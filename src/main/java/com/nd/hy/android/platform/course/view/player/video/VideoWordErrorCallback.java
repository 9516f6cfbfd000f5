/*
 * Error handler for the word query: the error message is only logged at verbose level, and the
 * exercise listener is never notified.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.util.Log;

import rx.functions.Action1;

class VideoWordErrorCallback implements Action1 {

    final WordLoader owner;

    VideoWordErrorCallback(WordLoader owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object throwable) {
        logError((Throwable) throwable);
    }

    public void logError(Throwable throwable) {
        // String.valueOf turns a null message into the text "null".
        Log.v(WordLoader.class.getSimpleName(), String.valueOf(throwable.getMessage()));
    }
}
