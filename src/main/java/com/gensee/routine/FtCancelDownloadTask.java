/*
 * Defers a Routine.ftCancelDownload call for one file id into an IGSTask. When run, it reports the
 * boolean result, code 0 and the label "ftCancelDownload" to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class FtCancelDownloadTask implements IGSTask {

    final Routine routine;
    private final int fileId;
    private final OnTaskRet taskRet;

    FtCancelDownloadTask(Routine _routine, int _fileId, OnTaskRet _taskRet) {
        routine = _routine;
        fileId = _fileId;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The file id is the value fixed at construction.
        boolean result = routine.ftCancelDownload(fileId);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "ftCancelDownload");
        }
        return 0;
    }
}
