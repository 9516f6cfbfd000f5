package com.nd.hy.android.download.core.service.task.worker;

import com.nd.hy.android.download.core.data.model.DownloadTask;

/**
 * What a download reports about its task, from the thread that runs it.
 */
public interface DownloadWorkerCallback {

    void onStart(DownloadTask task);

    void onPrepared(DownloadTask task);

    void onProgress(DownloadTask task, int progress);

    void onPauseForNetwork(DownloadTask task);

    void onCompleted(DownloadTask task);

    void onError(DownloadTask task, Throwable error);

    void onSpeed(DownloadTask task, long speed);
}
