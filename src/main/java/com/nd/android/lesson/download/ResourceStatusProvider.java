/*
 * Process-wide cache of download status per resource, held in a single enum instance. Three maps
 * link a key built from resource type and id to a task id, the task id back to that key, and the
 * task id to a DownloadInfo. getDownloadStatus fills all three from DownloadHelper on a miss,
 * putDownloadStatus changes only the status map, and removeStatusTask drops a task's entries from
 * every map.
 */
package com.nd.android.lesson.download;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum ResourceStatusProvider {
    INSTANCE;

    private Map<String, Long> resourceDownloadTaskMap = new ConcurrentHashMap<String, Long>();
    private Map<Long, String> resourceDownloadResourceMap = new ConcurrentHashMap<Long, String>();
    private Map<Long, DownloadInfo> resourceDownloadStatusMap = new ConcurrentHashMap<Long, DownloadInfo>();


    public synchronized void clearAll() {
        resourceDownloadTaskMap.clear();
        resourceDownloadResourceMap.clear();
        resourceDownloadStatusMap.clear();
    }

    /**
     * For example, a type named X with id 12 gives the key "X_12".
     */
    private static String genResourceKey(ResourceType type, String resourceId) {
        return String.format("%s_%s", type.name(), resourceId);
    }

    public DownloadInfo getDownloadStatus(ResourceType type, String resourceId) {

        // A task id already mapped means the status is read from memory without querying
        // DownloadHelper.
        Long taskId = resourceDownloadTaskMap.get(genResourceKey(type, resourceId));
        DownloadInfo info = null;
        if (taskId != null) {
            info = resourceDownloadStatusMap.get(taskId);

        } else {
            // If no stored task exists, nothing is cached and null is returned, so the next call
            // looks the task up again.
            DownloadTask task = DownloadHelper.findTask(type, resourceId);
            if (task != null) {
                resourceDownloadTaskMap.put(genResourceKey(type, resourceId), task.getTaskId());
                resourceDownloadResourceMap.put(task.getTaskId(), genResourceKey(type, resourceId));
                resourceDownloadStatusMap.put(task.getTaskId(), new DownloadInfo(task.getTaskId(), task.getStatus(), task.getProgress(), task.getFileSize()));
                info = resourceDownloadStatusMap.get(task.getTaskId());
            }

        }
        return info;
    }


    /**
     * Only the status map changes. A status put before the resource key is linked is replaced on
     * the first getDownloadStatus miss by one built from the stored task.
     */
    public void putDownloadStatus(long taskId, DownloadInfo info) {
        resourceDownloadStatusMap.put(taskId, info);
    }


    /**
     * The reverse map lets removal find the resource key from the task id, so a later lookup
     * reloads from DownloadHelper instead of hitting a stale id.
     */
    public void removeStatusTask(long taskId) {
        resourceDownloadStatusMap.remove(taskId);
        if (resourceDownloadResourceMap.containsKey(taskId)) {
            resourceDownloadTaskMap.remove(resourceDownloadResourceMap.get(taskId));
            resourceDownloadResourceMap.remove(taskId);
        }

    }


}
