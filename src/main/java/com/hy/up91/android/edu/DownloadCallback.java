/*
 * Rx action that casts its raw Object argument to a list of lesson ids and starts those download
 * tasks through the shared DownloadManager instance.
 */
package com.hy.up91.android.edu;

import java.util.List;

import rx.functions.Action1;

class DownloadCallback implements Action1 {

    final EduPlatformApp.LessonSyncManager owner;

    DownloadCallback(EduPlatformApp.LessonSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        startDownload((List<Long>) o);
    }

    public void startDownload(List<Long> lessonIds) {
        com.nd.hy.android.download.core.DownloadManager.getInstance().startTasks(lessonIds);
    }

}
