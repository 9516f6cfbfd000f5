/*
 * Runs one download task on the calling thread in a fixed order. First, unconsumed repositories
 * are turned into saved resources. Then the listener hears onPrepared, and the progress handler
 * takes the task's stored progress. Next, each resource is downloaded by a task the holder's
 * factory makes. Finally, the task's size is summed and saved. The task, its repositories and its
 * resources are ActiveAndroid models. The listener both receives progress and is the callback
 * passed to every resource download.
 */
package com.nd.hy.android.download.core.service.task.base;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.download.core.constant.DownloadError;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.service.downloader.DownloaderFactory;
import com.nd.hy.android.download.core.service.downloader.DownloaderFactoryHolder;
import com.nd.hy.android.download.core.service.handler.BaseHandler;
import com.nd.hy.android.download.core.service.repository.RepositoryHandlerManager;

/**
 * Runs one task on its download thread: its repositories become resources, which are then
 * downloaded one after another with the tasks the factory makes for them.
 */
public class TaskDownloadWorker {

    protected final Context context;
    protected final DownloadTask task;
    protected final TaskListener listener;
    protected final TaskProgressHandler taskHelper = new TaskProgressHandler(this);

    public TaskDownloadWorker(Context context, DownloadTask task, TaskListener listener) {
        this.context = context;
        this.task = task;
        this.listener = listener;
    }

    public void execute() throws Exception {
        consumeRepositories();

        // Called only after every repository has become saved resources, so the listener is told
        // once the resources exist.
        onPrepare();

        // Seeding the last progress with the stored value keeps a resumed task from reporting the
        // same percentage again.
        taskHelper.refresh(task);

        downloadResources();

        updateFileSize();
    }

    /**
     * The resources are known.
     */
    protected void onPrepare() {
        listener.onPrepared(task);
    }

    /**
     * Repositories already consumed are skipped, so a resumed task keeps its resources.
     */
    private void consumeRepositories() throws DownloadException {
        for (ResourceRepository repository : task.getRepositories()) {
            // The consumed flag is set only when the repository's resources are saved, so a run
            // that fails here retries the repository next time.
            if (!repository.isConsume()) {
                BaseHandler.ResourceResult result;
                try {
                    result = RepositoryHandlerManager.getInstance().handle(repository);
                } catch (DownloadException e) {
                    throw e;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new DownloadException(DownloadError.RESOURCE_ERROR, e.getMessage());
                }
                // A handler that yields null or no resources fails the whole task before anything
                // of this repository is saved.
                if (result == null || result.getResources().isEmpty()) {
                    throw new DownloadException(DownloadError.RESOURCE_ERROR);
                }
                saveResources(repository, result);
            }
        }
    }

    private void saveResources(ResourceRepository repository, BaseHandler.ResourceResult result) {
        // One transaction: the resources and the consumed flag commit together, and ending without
        // setTransactionSuccessful rolls all of them back.
        ActiveAndroid.beginTransaction();
        try {
            for (DownloadResource resource : result.getResources()) {
                resource.setRepository(repository);
                resource.setDownloadTask(task);
                resource.save();
            }
            repository.setConsume(true);
            repository.save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private void downloadResources() throws Exception {
        DownloaderFactory factory = DownloaderFactoryHolder.getFactory();
        for (DownloadResource resource : task.getResources()) {
            // Cancellation is checked between resources; a paused or deleted thread ends the loop
            // with InterruptTaskException.
            taskHelper.checkInterrupted();
            // The downloads change and save this task's own object, which the thread saves too.
            resource.setDownloadTask(task);
            factory.createTask(context, resource, listener).execute();
        }
    }

    private void updateFileSize() {
        long fileSize = 0;
        for (DownloadResource resource : task.getResources()) {
            // Example: resources of 300 and 700 bytes give the task a size of 1000.
            fileSize += resource.getFileSize();
        }
        task.setFileSize(fileSize);
        task.save();
    }
}
