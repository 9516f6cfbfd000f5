/*
 * Makes the two kinds of thread the download service uses: one that downloads a task and reports
 * to the given callback, and a plain thread that deletes one resource's files.
 */
package com.nd.hy.android.download.core.service.thread;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.downloader.thread.DownloadThread;
import com.nd.hy.android.download.core.service.downloader.thread.DownloadThreadCallback;

/**
 * Makes the threads that download a task and delete a resource's files.
 */
public interface DownloadThreadFactory {

    DownloadThread createDownloadThread(Context context, DownloadTask task, DownloadThreadCallback callback);

    Thread createDeleteThread(DownloadResource resource);
}
