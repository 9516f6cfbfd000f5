/*
 * Stops showing one user's video through Routine.videoUndisplayVideo, logging a debug line first,
 * and reports the boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;

class VideoUndisplayVideoTask implements IGSTask {
    final Routine routine;
    private final OnTaskRet taskRet;
    private final long userId;

    VideoUndisplayVideoTask(Routine _routine, long _userId, OnTaskRet _taskRet) {
        routine = _routine;
        userId = _userId;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The log is written before the call, so it records attempts rather than successes.
        GenseeLog.d("Routine", "videoUndisplayVideo");
        boolean result = routine.videoUndisplayVideo(userId);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "videoUndisplayVideo");
        }
        return 0;
    }
}
