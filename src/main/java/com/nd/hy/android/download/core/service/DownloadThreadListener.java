/*
 * Receives lifecycle callbacks from a download thread, saves the new status or progress on the
 * task, and broadcasts the matching event through DownloadEventBuilder with the manager's context.
 * The completion, error and network-pause callbacks also drop the thread from the manager's
 * running list, which frees a slot so the scheduler can take another pending task.
 */
package com.nd.hy.android.download.core.service;

import android.util.Log;

import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.downloader.thread.DownloadThreadCallback;

class DownloadThreadListener implements DownloadThreadCallback {

    final DownloadThreadManager manager;

    DownloadThreadListener(DownloadThreadManager threadManager) {
        manager = threadManager;
    }

    @Override
    public void onStart(DownloadTask task) {
        // A start is stored as preparing; onPrepared later moves the task to downloading.
        task.setStatus(DownloadStatus.STATUS_PREPARING);
        task.save();
        new DownloadEventBuilder().start(task.getTaskId(), task.getProgress()).send(manager.context);
    }

    @Override
    public void onPrepared(DownloadTask task) {
        task.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        task.save();
        new DownloadEventBuilder().prepared(task.getTaskId()).send(manager.context);
    }

    @Override
    public void onProgress(DownloadTask task, int progress) {
        task.setProgress(progress);
        task.save();
        new DownloadEventBuilder().progress(task.getTaskId(), progress).send(manager.context);
    }

    @Override
    public void onPauseForNetwork(DownloadTask task) {
        manager.removeRunningThread(task.getTaskId());
        // updateStatus saves the task and sends a pause event that carries this status.
        manager.updateStatus(task, DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
    }

    @Override
    public void onCompleted(DownloadTask task) {
        Log.d(DownloadThreadManager.TAG, "onCompleted taskId = " + task.getTaskId());
        // Set to 100 so the stored progress is full even if the last progress callback reported
        // less.
        task.setProgress(100); // 完成后将状态更新为100%
        task.setStatus(DownloadStatus.STATUS_COMPLETED);
        task.save();
        manager.removeRunningThread(task.getTaskId());

        new DownloadEventBuilder().completed(task.getTaskId()).send(manager.context);
    }


    @Override
    public void onError(DownloadTask task, Throwable error) {
        error.printStackTrace();

        // 更新数据库
        task.setStatus(DownloadStatus.STATUS_ERROR);
        // The throwable's message, which can be null, becomes both the stored error and the
        // broadcast text.
        task.setError(error.getMessage());
        task.save();

        manager.removeRunningThread(task.getTaskId());

        new DownloadEventBuilder().error(task.getTaskId(), error.getMessage()).send(manager.context);
    }

    @Override
    public void onSpeed(DownloadTask task, long speed) {
        // Speed is only broadcast; it is never saved on the task.
        new DownloadEventBuilder().speed(task.getTaskId(), speed).send(manager.context);
    }
}
