/*
 * Asks Routine.videoDisplayVideo to show one user's video when executed, then reports the boolean
 * result with code 0 to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VideoDisplayVideoTask implements IGSTask {
    final Routine routine;
    private final OnTaskRet taskRet;
    private final long userId;

    VideoDisplayVideoTask(Routine _routine, long _userId, OnTaskRet _taskRet) {
        routine = _routine;
        userId = _userId;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The user id is the long captured in the constructor.
        boolean result = routine.videoDisplayVideo(userId);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "videoDisplayVideo");
        }
        return 0;
    }
}
