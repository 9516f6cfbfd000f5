package com.nd.hy.android.download.core;

import com.nd.hy.android.download.core.service.thread.DownloadThreadFactory;

/**
 * The download manager as the player sees it.
 */
public interface DownloadClient {

    static DownloadClient getInstance() {
        return DownloadManager.getInstance();
    }

    /**
     * The factory that makes the download threads.
     */
    DownloadThreadFactory getThreadFactory();

    /**
     * Deletes the task's files and downloads it again.
     */
    void restartTask(long taskId);
}
