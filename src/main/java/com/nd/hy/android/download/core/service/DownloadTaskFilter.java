/*
 * Prunes task-id lists in place before the scheduler acts on them: each id is looked up through
 * DownloadTaskDao and removed through the iterator. Callers must pass a mutable list, and null or
 * empty lists come back untouched. removeMissing and removeUnknown apply the same test and drop
 * only ids that have no stored task.
 */
package com.nd.hy.android.download.core.service;

import com.nd.hy.android.download.core.data.dao.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadTask;

import java.util.Iterator;
import java.util.List;

public class DownloadTaskFilter {

    /*
     * 过滤不存在或已完成的任务
     */
    public static void removeCompleted(List<Long> taskIds) {
        // Removing through the iterator keeps the walk valid while entries are deleted; a list
        // from Arrays.asList would throw on remove.
        if (taskIds == null || taskIds.isEmpty()) {
            return;
        }
        Iterator<Long> iterator = taskIds.iterator();
        while (iterator.hasNext()) {
            Long taskId = iterator.next();
            DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);
            // Example: for ids [1, 2, 3], where 2 is completed and 3 has no record, the list
            // becomes [1].
            if (downloadTask == null || downloadTask.isCompleted()) {
                iterator.remove();
            }
        }
    }

    /*
     * 过滤不存在或已暂停的任务
     */
    public static void removePaused(List<Long> taskIds) {
        if (taskIds == null || taskIds.isEmpty()) {
            return;
        }
        Iterator<Long> iterator = taskIds.iterator();
        while (iterator.hasNext()) {
            Long taskId = iterator.next();
            DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);
            // A task that isPause reports as paused is dropped, so pauseTasks does not mark it
            // paused a second time.
            if (downloadTask == null || downloadTask.isPause()) {
                iterator.remove();
            }
        }
    }

    public static void removeMissing(List<Long> taskIds) {
        if (taskIds == null || taskIds.isEmpty()) {
            return;
        }
        Iterator<Long> iterator = taskIds.iterator();
        while (iterator.hasNext()) {
            Long taskId = iterator.next();
            DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);
            if (downloadTask == null) {
                iterator.remove();
            }
        }
    }

    public static void removeUnknown(List<Long> taskIds) {
        if (taskIds == null || taskIds.isEmpty()) {
            return;
        }
        Iterator<Long> iterator = taskIds.iterator();
        while (iterator.hasNext()) {
            Long taskId = iterator.next();
            DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);
            if (downloadTask == null) {
                iterator.remove();
            }
        }
    }
}
