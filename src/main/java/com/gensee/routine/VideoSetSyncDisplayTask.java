/*
 * Calls Routine.videoSetSyncDisplay with the auto-sync flag given at construction and passes the
 * boolean outcome, code 0 and "videoSetSyncDisplay" to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VideoSetSyncDisplayTask implements IGSTask {

    final Routine routine;
    private final boolean bAutoSync;
    private final OnTaskRet taskRet;

    VideoSetSyncDisplayTask(Routine _routine, boolean _bAutoSync, OnTaskRet _taskRet) {
        routine = _routine;
        bAutoSync = _bAutoSync;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The flag is passed through as given, with no check on the current state.
        boolean result = routine.videoSetSyncDisplay(bAutoSync);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "videoSetSyncDisplay");
        }
        return 0;
    }
}
