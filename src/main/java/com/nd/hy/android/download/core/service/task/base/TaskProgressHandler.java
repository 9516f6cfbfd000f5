package com.nd.hy.android.download.core.service.task.base;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.exception.InterruptTaskException;
import com.nd.hy.android.download.core.service.downloader.thread.DownloadThread;

/**
 * Progress and interruption of a task, for the resource downloads that a worker runs itself.
 */
public class TaskProgressHandler {

    private final TaskDownloadWorker worker;
    private int lastProgress = -1;

    public TaskProgressHandler(TaskDownloadWorker worker) {
        this.worker = worker;
    }

    /**
     * Takes the progress the task has stored as the last one reported.
     */
    public void refresh(DownloadTask task) {
        lastProgress = task.getProgress();
    }

    /**
     * Throws once the task's thread has been cancelled (paused or deleted).
     */
    public void checkInterrupted() throws InterruptTaskException {
        if (DownloadThread.isCancelled()) {
            throw new InterruptTaskException();
        }
    }

    /**
     * Reports a new percentage of the task; an unchanged one is not reported again.
     */
    public void updateProgress(int progress) {
        if (progress != lastProgress) {
            lastProgress = progress;
            worker.listener.onProgress(worker.task, progress);
        }
    }
}
