/*
 * Runs one pass of the download operation queue. It takes every pending operation, keeps only the
 * most recent one, and then either enqueues unfinished downloads or pauses course downloads. The
 * queue's running flag is true while this pass works.
 */
package com.nd.android.lesson.view.activity;

import android.util.Log;

import rx.Observable;
import rx.functions.Func0;

/**
 * 操作队列 {@link CourseDownloadActivity.OperationQueue}
 */
class CourseDownloadOperationTask implements Func0 {

    final CourseDownloadActivity.OperationQueue listener;

    CourseDownloadOperationTask(CourseDownloadActivity.OperationQueue listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        return runOperation();
    }

    public Observable<Boolean> runOperation() {
        listener.running = true;
        // Polling until the queue is empty collapses it. For example, START_ALL, PAUSE_ALL,
        // START_ALL runs just START_ALL. An empty queue leaves operation null, so neither branch
        // runs.
        CourseDownloadActivity.Operation operation = listener.pending.poll();
        CourseDownloadActivity.Operation peek = null;
        // 只处理队列中最后一个操作
        while ((peek = listener.pending.poll()) != null) {
            if (operation != peek) {
                Log.e("Course", "remove " + operation);
                operation = peek;
            }
        }
        Log.e("Course", "handle " + operation);
        if (operation == CourseDownloadActivity.Operation.START_ALL) {
            listener.activity.enqueueUnfinishedDownloads();
        }
        else if (operation == CourseDownloadActivity.Operation.PAUSE_ALL) {
            listener.activity.pauseCourseDownloads();
        }
        listener.running = false;
        return Observable.just(Boolean.TRUE);
    }
}
