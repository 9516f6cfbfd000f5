/*
 * Rx error action that casts its raw Object argument to Throwable and passes it to handleError; a
 * non-Throwable argument throws ClassCastException.
 */
package com.hy.up91.android.edu;

import rx.functions.Action1;

class ErrorCallback implements Action1 {

    final EduPlatformApp.LessonSyncManager owner;

    ErrorCallback(EduPlatformApp.LessonSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        handleError((Throwable) o);
    }

    public void handleError(Throwable t) {
    }
}
