/*
 * Defers a Routine.ftCancelUpload call for one file id into an IGSTask. When run, it reports the
 * boolean result, code 0 and the label "ftCancelUpload" to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class FtCancelUploadTask implements IGSTask {

    final Routine routine;
    private final int fileId;
    private final OnTaskRet taskRet;

    FtCancelUploadTask(Routine _routine, int _fileId, OnTaskRet _taskRet) {
        routine = _routine;
        fileId = _fileId;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The file id is the value fixed at construction.
        boolean result = routine.ftCancelUpload(fileId);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "ftCancelUpload");
        }
        return 0;
    }
}
