/*
 * Default DownloadThreadFactory. A download thread wraps a TaskDownloadWorker for the whole task.
 * A delete thread runs a ResourceHandler for a single resource. createTask gives an
 * HttpDownloadTask for each resource. Subclasses override the create methods to use other workers,
 * and DownloaderFactoryHolder holds the instance in use.
 */
package com.nd.hy.android.download.core.service.downloader;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.downloader.thread.DownloadThread;
import com.nd.hy.android.download.core.service.downloader.thread.DownloadThreadCallback;
import com.nd.hy.android.download.core.service.task.HttpDownloadTask;
import com.nd.hy.android.download.core.service.task.base.ResourceHandler;
import com.nd.hy.android.download.core.service.task.base.TaskDownloadWorker;
import com.nd.hy.android.download.core.service.task.base.TaskListener;
import com.nd.hy.android.download.core.service.thread.DownloadThreadFactory;

/**
 * Makes the workers of the download service. Subclasses choose other workers for some tasks or
 * resources.
 */
public class DownloaderFactory implements DownloadThreadFactory {

    @Override
    public DownloadThread createDownloadThread(Context context, DownloadTask task, DownloadThreadCallback callback) {
        // The same callback is both the worker's listener and the thread's callback, which works
        // because DownloadThreadCallback extends TaskListener.
        return new DownloadThread(createTaskWorker(context, task, callback), task, callback);
    }

    @Override
    public Thread createDeleteThread(DownloadResource resource) {
        // The thread is returned unstarted; the caller starts it. ResourceHandler must be Runnable
        // for this constructor.
        return new Thread(createResourceHandler(resource));
    }

    public TaskDownloadWorker createTaskWorker(Context context, DownloadTask task, TaskListener listener) {
        return new TaskDownloadWorker(context, task, listener);
    }

    /**
     * Written with its full name because the simple name DownloadTask is the imported data model.
     */
    public com.nd.hy.android.download.core.service.task.base.DownloadTask createTask(Context context, DownloadResource resource, TaskListener listener) {
        return new HttpDownloadTask(context, resource, listener);
    }

    public ResourceHandler createResourceHandler(DownloadResource resource) {
        return new ResourceHandler(resource);
    }
}
