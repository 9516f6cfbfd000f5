/*
 * Calls Routine.videoActive for one user id with an active flag, then passes the boolean result,
 * code 0 and "videoActive" to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VideoActiveTask implements IGSTask {

    final Routine routine;
    private final long userId;
    private final boolean bActive;
    private final OnTaskRet taskRet;

    VideoActiveTask(Routine _routine, long _userId, boolean _bActive, OnTaskRet _taskRet) {
        routine = _routine;
        userId = _userId;
        bActive = _bActive;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // Both the user id and the flag are fixed at construction, so one task affects exactly one
        // user.
        boolean result = routine.videoActive(userId, bActive);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "videoActive");
        }
        return 0;
    }
}
