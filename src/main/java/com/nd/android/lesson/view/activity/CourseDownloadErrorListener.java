/*
 * RxJava error callback for the download operation queue. It casts the received object to
 * Throwable and prints its stack trace, so a failed operation pass is only logged.
 */
package com.nd.android.lesson.view.activity;

import rx.functions.Action1;

/**
 * 监听 {@link CourseDownloadActivity.OperationQueue}
 */
class CourseDownloadErrorListener implements Action1 {

    final CourseDownloadActivity.OperationQueue listener;

    CourseDownloadErrorListener(CourseDownloadActivity.OperationQueue listener) {
        this.listener = listener;
    }

    @Override
    public void call(Object o) {
        logError((Throwable) o);
    }

    public void logError(Throwable e) {
        e.printStackTrace();
    }
}
