package com.nd.hy.android.download.core.data.dao;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;

import java.util.List;

/**
 * Stored download tasks, with their repositories and resources.
 */
public class DownloadTaskDao {

    /**
     * A new object on each call; null when no task has this id.
     */
    public static DownloadTask getTask(long taskId) {
        return Model.load(DownloadTask.class, taskId);
    }

    public static List<DownloadTask> query(String where, Object[] args) {
        return new Select().from(DownloadTask.class).where(where, args).execute();
    }

    /**
     * Removes the task with its repositories and resources; their files stay.
     */
    public static void deleteTask(long taskId) {
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(DownloadResource.class).where("downloadTask = ?", taskId).execute();
            new Delete().from(ResourceRepository.class).where("downloadTask = ?", taskId).execute();
            new Delete().from(DownloadTask.class).where("Id = ?", taskId).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Brings the task back to before its first download: its resources are dropped and its
     * repositories are resolved again on the next run.
     */
    public static void resetTask(long taskId) {
        DownloadTask task = getTask(taskId);
        if (task == null) {
            return;
        }
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(DownloadResource.class).where("downloadTask = ?", taskId).execute();
            for (ResourceRepository repository : task.getRepositories()) {
                repository.setConsume(false);
                repository.save();
            }
            task.setStatus(DownloadStatus.STATUS_WAITING);
            task.setProgress(0);
            task.setFileSize(0);
            task.setError(null);
            task.save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
