package com.nd.android.lesson.download;

import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;

/**
 * The state of one download task as last seen: its id, status, progress and file size. The
 * download list keeps these so that it need not read the database on every bind.
 */
public class DownloadInfo {

    private final long id;
    private final DownloadTask task;

    public DownloadInfo(long id, DownloadStatus status, int progress, long fileSize) {
        this.id = id;
        // A copy of the task's state for its status checks; it is never saved.
        this.task = new DownloadTask();
        task.setStatus(status);
        task.setProgress(progress);
        task.setFileSize(fileSize);
    }

    public long getId() {
        return id;
    }

    public DownloadTask getTask() {
        return task;
    }

    public DownloadStatus getStatus() {
        return task.getStatus();
    }

    public int getProgress() {
        return task.getProgress();
    }

    public long getFileSize() {
        return task.getFileSize();
    }
}
