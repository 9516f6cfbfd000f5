/*
 * Queues an upload of the file at a stored path through Routine.ftUploadFile, then passes the
 * boolean result, code 0 and "ftUploadFile" to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class FtUploadFileTask implements IGSTask {

    final Routine routine;
    private final String filePath;
    private final OnTaskRet taskRet;

    FtUploadFileTask(Routine _routine, String _filePath, OnTaskRet _taskRet) {
        routine = _routine;
        filePath = _filePath;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // Only the path is sent, and no file id is involved in an upload.
        boolean result = routine.ftUploadFile(filePath);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "ftUploadFile");
        }
        return 0;
    }
}
