package com.nd.hy.android.download.core.service.task.base;

/**
 * The download of one resource of a task, run on the task's thread.
 */
public interface DownloadTask {

    void execute() throws Exception;
}
