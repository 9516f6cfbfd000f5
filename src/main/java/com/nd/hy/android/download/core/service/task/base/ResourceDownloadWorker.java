/*
 * Base for a resource download that a task worker runs itself: a subclass implements download with
 * the context, resource and progress handler it was built with, reporting percentages and checking
 * cancellation through that handler.
 */
package com.nd.hy.android.download.core.service.task.base;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.exception.DownloadException;

/**
 * A resource download that a task worker runs itself, reporting through the worker's progress
 * handler.
 */
public abstract class ResourceDownloadWorker {

    protected final Context context;
    protected final DownloadResource resource;
    protected final TaskProgressHandler progressHandler;

    public ResourceDownloadWorker(Context context, DownloadResource resource, TaskProgressHandler progressHandler) {
        this.context = context;
        this.resource = resource;
        this.progressHandler = progressHandler;
    }

    /**
     * Failures surface as DownloadException.
     */
    public abstract void download() throws DownloadException;
}
