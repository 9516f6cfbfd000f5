package com.hy.up91.android.edu;

import rx.b.b;

class ErrorCallback implements b {

    final EduPlatformApp.LessonSyncManager owner;

    ErrorCallback(EduPlatformApp.LessonSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        // The received object must be a Throwable, or this cast throws.
        handleError((Throwable) o);
    }

    public void handleError(Throwable t) {
    }
}
