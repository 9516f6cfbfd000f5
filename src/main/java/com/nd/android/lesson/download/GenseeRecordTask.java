/*
 * Runs a whole download task made up of Gensee recordings. execute goes in a fixed order: turn
 * each unconsumed repository into DownloadResource rows, call onPrepare, refresh the task,
 * download each resource in turn with GenseeRecordDownloadTask, then store the total size of the
 * local paths as the task's file size. execute catches nothing, so the first step that throws
 * skips all the steps after it.
 */
package com.nd.android.lesson.download;

import android.content.Context;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.download.core.constant.DownloadError;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.platform.course.view.download.RepositoryHandler;
import com.nd.hy.android.download.core.service.repository.RepositoryHandlerManager;
import com.nd.hy.android.download.core.service.task.base.TaskDownloadWorker;
import com.nd.hy.android.download.core.service.task.base.TaskListener;
import com.nd.hy.android.download.core.service.task.base.TaskProgressHandler;
import com.nd.hy.android.download.core.util.FileUtils;

import java.io.File;
import java.util.List;

public class GenseeRecordTask extends TaskDownloadWorker {
    protected static final String TAG = GenseeRecordTask.class.getSimpleName();

    public GenseeRecordTask(Context context, DownloadTask taskDto,
                            TaskListener listener) {
        super(context, taskDto, listener);

    }

    /**
     * One progress handler is shared by every resource worker of this task, so progress updates
     * and interrupt checks all go through this worker.
     */
    TaskProgressHandler progressHandler = new TaskProgressHandler(this);

    @Override
    public void execute() throws Exception {
        consumeRepositories();

        onPrepare();

        taskHelper.refresh(task);

        downloadResources();

        updateFileSize();
    }

    /**
     * A task with no repositories passes through unchanged. Otherwise the handler manager must be
     * ready, and each unconsumed repository must yield at least one resource, or the task fails
     * with RESOURCE_ERROR. Repositories already consumed are skipped, so a restarted task does not
     * create its resources twice.
     */
    private void consumeRepositories() throws DownloadException {
        List<ResourceRepository> repositoryList = task.getRepositories();

        if (repositoryList != null && !repositoryList.isEmpty()) {

            if (RepositoryHandlerManager.getInstance().isReady()) {
                for (ResourceRepository resourceRepository : repositoryList) {

                    // 进行未转化
                    if (!resourceRepository.isConsume()) {
                        RepositoryHandler.ResourceResult resourceResult = fetchRepositoryResources(resourceRepository);
                        if (resourceResult == null || resourceResult.getResources().isEmpty()) {
                            throw new DownloadException(DownloadError.RESOURCE_ERROR);
                        }
                        saveRepositoryResources(resourceRepository, resourceResult);
                    }
                }
            } else {
                Log.e(TAG, "repository handler is not ready!");
                throw new DownloadException(DownloadError.RESOURCE_ERROR);
            }

        }
    }

    private RepositoryHandler.ResourceResult fetchRepositoryResources(ResourceRepository resourceRepository) throws DownloadException {
        try {

            return RepositoryHandlerManager.getInstance().handle(
                    resourceRepository);
        } catch (DownloadException e) {
            // DownloadException passes through unchanged; any other exception becomes
            // RESOURCE_ERROR.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DownloadException(DownloadError.RESOURCE_ERROR);
        }
    }

    private void downloadResources() throws Exception {
        List<DownloadResource> resourceList = task.getResources();
        if (resourceList != null) {
            // Resources download one after another. The first failure throws out of the loop, and
            // later resources are not tried.
            for (DownloadResource resource : resourceList) {
                GenseeRecordDownloadTask resourceTask = new GenseeRecordDownloadTask(
                        context, resource, progressHandler);
                resourceTask.download();
            }
        }

    }

    /**
     * Saves the resources and the consumed flag in one ActiveAndroid transaction. If a save
     * throws, endTransaction runs without setTransactionSuccessful and rolls back, leaving the
     * repository unconsumed for the next attempt.
     */
    private void saveRepositoryResources(ResourceRepository resourceRepository,
                                         RepositoryHandler.ResourceResult resourceResult) {
        ActiveAndroid.beginTransaction();
        try {
            List<DownloadResource> downloadResourceList = resourceResult.getResources();
            for (int i = 0; i < downloadResourceList.size(); i++) {
                DownloadResource downloadResource = downloadResourceList.get(i);
                downloadResource.setRepository(resourceRepository);
                downloadResource.setDownloadTask(resourceRepository.getDownloadTask());
                downloadResource.save();
            }

            resourceRepository.setConsume(true);
            resourceRepository.save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Adds up FileUtils.getSize for each resource's local path, which is a folder such as
     * "R/0/U/". Any exception, including one from a null path, becomes FILE_SIZE_ERROR.
     */
    private void updateFileSize() throws DownloadException {
        try {
            long resourceTotalSize = 0;
            for (DownloadResource resource : task.getResources()) {
                resourceTotalSize += FileUtils.getSize(new File(
                        resource.getLocalPath()));
            }

            task.setFileSize(resourceTotalSize);
            task.save();
        } catch (Exception e) {
            throw new DownloadException(DownloadError.FILE_SIZE_ERROR);
        }
    }


}
