package com.nd.hy.android.platform.course.view.content.status;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 资源状态的内存缓存: the download state of each resource, by its task id. A state not cached yet is
 * read from the resource's task; the catalog puts newer ones as the download service reports them.
 */
public enum ResourceStatusProvider {
    INSTANCE;

    private final Map<Long, ResourceDownloadStatus> downloadStatuses = new ConcurrentHashMap<>();

    /**
     * @return null when the resource has no download task
     */
    public ResourceDownloadStatus getDownloadStatus(ResourceType type, String resourceId) {
        DownloadTask task = DownloadHelper.findTask(type, resourceId);
        if (task == null) {
            return null;
        }
        ResourceDownloadStatus status = downloadStatuses.get(task.getTaskId());
        if (status == null) {
            status = new ResourceDownloadStatus(task.getStatus(), task.getProgress(), task.getFileSize());
            downloadStatuses.put(task.getTaskId(), status);
        }
        return status;
    }

    public void putDownloadStatus(long taskId, ResourceDownloadStatus status) {
        downloadStatuses.put(taskId, status);
    }

    public void removeDownloadStatus(long taskId) {
        downloadStatuses.remove(taskId);
    }

    public void clearAll() {
        downloadStatuses.clear();
    }
}
