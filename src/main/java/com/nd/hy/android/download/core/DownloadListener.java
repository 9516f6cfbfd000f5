package com.nd.hy.android.download.core;

import com.nd.hy.android.download.core.data.model.DownloadStatus;

/**
 * Hears the download service's events, on the main thread; a listener overrides the ones it needs.
 */
public interface DownloadListener {

    /**
     * A task was added or reset for downloading again.
     */
    default void onStatusRefreshed(long taskId) {
    }

    default void onTaskProgressChanged(long taskId, int progress) {
    }

    default void onTaskWaiting(long taskId) {
    }

    /**
     * The task was paused, for the reason the status tells.
     */
    default void onTaskStatusChanged(long taskId, DownloadStatus status) {
    }

    /**
     * Bytes per second.
     */
    default void onTaskSpeedChanged(long taskId, int speed) {
    }

    default void onTaskSizeChanged(long taskId, long size) {
    }

    default void onTaskCompleted(long taskId) {
    }

    default void onTaskFailed(long taskId, DownloadError error) {
    }

    default void onTaskPrepared(long taskId) {
    }

    default void onTaskRemoved(long taskId) {
    }

    /**
     * The task's thread started.
     */
    default void onTaskResumed(long taskId) {
    }
}
