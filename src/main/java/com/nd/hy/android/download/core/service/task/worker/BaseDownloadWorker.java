package com.nd.hy.android.download.core.service.task.worker;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.exception.InterruptTaskException;
import com.nd.hy.android.download.core.service.downloader.thread.DownloadThread;

/**
 * Base of the resource downloads: the resource, the task it belongs to and the callback.
 */
public abstract class BaseDownloadWorker implements com.nd.hy.android.download.core.service.task.base.DownloadTask {

    protected final Context mContext;
    protected final DownloadResource mResource;
    protected final DownloadTask mDownloadTask;
    protected final DownloadWorkerCallback mCallback;

    public BaseDownloadWorker(Context context, DownloadResource resource, DownloadWorkerCallback callback) {
        mContext = context;
        mResource = resource;
        mDownloadTask = resource.getDownloadTask();
        mCallback = callback;
    }

    /**
     * Throws once the task's thread has been cancelled (paused or deleted).
     */
    protected void checkInterrupted() throws InterruptTaskException {
        if (DownloadThread.isCancelled()) {
            throw new InterruptTaskException();
        }
    }
}
