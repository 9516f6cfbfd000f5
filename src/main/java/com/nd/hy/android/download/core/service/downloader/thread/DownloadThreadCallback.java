package com.nd.hy.android.download.core.service.downloader.thread;

import com.nd.hy.android.download.core.service.task.base.TaskListener;

/**
 * The callback the scheduler gives each download thread; it is the listener of the thread's task
 * worker.
 */
public interface DownloadThreadCallback extends TaskListener {
}
