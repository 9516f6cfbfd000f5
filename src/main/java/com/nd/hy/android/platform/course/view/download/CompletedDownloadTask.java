/*
 * Download worker that performs no transfer and instead records its task as finished. It sets a
 * file size of 1, marks the status completed and saves the task through its own save call.
 */
package com.nd.hy.android.platform.course.view.download;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.service.task.worker.BaseDownloadWorker;
import com.nd.hy.android.download.core.service.task.worker.DownloadWorkerCallback;

public class CompletedDownloadTask extends BaseDownloadWorker {

    public CompletedDownloadTask(
        Context context, DownloadResource resource, DownloadWorkerCallback listener) {
        super(context, resource, listener);
    }

    @Override
    public void execute() throws Exception {
        mDownloadTask.setFileSize(1L);
        mDownloadTask.setStatus(DownloadStatus.STATUS_COMPLETED);
        mDownloadTask.save();
    }
}
