package com.nd.hy.android.download.core.service.task.base;

import com.nd.hy.android.download.core.service.task.worker.DownloadWorkerCallback;

/**
 * The callback of a task worker, handed on to the downloads of its resources.
 */
public interface TaskListener extends DownloadWorkerCallback {
}
