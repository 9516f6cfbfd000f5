/*
 * Queues a download of one file id to a local path through Routine.ftDownloadFile, then reports
 * whether the call succeeded to an optional callback, tagged "ftDownloadFile".
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class FtDownloadFileTask implements IGSTask {

    final Routine routine;
    private final int fileId;
    private final String filePath;
    private final OnTaskRet taskRet;

    FtDownloadFileTask(Routine _routine, int _fileId, String _filePath, OnTaskRet _taskRet) {
        routine = _routine;
        fileId = _fileId;
        filePath = _filePath;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The id and the path are passed in that order, exactly as captured in the constructor.
        boolean result = routine.ftDownloadFile(fileId, filePath);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "ftDownloadFile");
        }
        return 0;
    }
}
