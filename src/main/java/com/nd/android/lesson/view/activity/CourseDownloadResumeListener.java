/*
 * RxJava success callback for the download operation queue. After an operation pass completes, it
 * calls drain again if more operations were queued in the meantime. The Boolean it receives does
 * not affect that choice.
 */
package com.nd.android.lesson.view.activity;

import rx.functions.Action1;

/**
 * 监听 {@link CourseDownloadActivity.OperationQueue}
 */
class CourseDownloadResumeListener implements Action1 {

    final CourseDownloadActivity.OperationQueue listener;

    CourseDownloadResumeListener(CourseDownloadActivity.OperationQueue listener) {
        this.listener = listener;
    }

    @Override
    public void call(Object o) {
        handleCheck((Boolean) o);
    }

    public void handleCheck(Boolean isNetConnected) {
        // 队列中还有操作时继续处理
        if (!listener.pending.isEmpty()) {
            listener.drain();
        }
    }
}
