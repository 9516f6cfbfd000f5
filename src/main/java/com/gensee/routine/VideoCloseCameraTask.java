/*
 * Closes the camera through Routine.videoCloseCamera when executed, then reports the boolean
 * result to an optional callback labelled "videoCloseCamera".
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VideoCloseCameraTask implements IGSTask {

    final Routine routine;
    private final OnTaskRet taskRet;

    VideoCloseCameraTask(Routine _routine, OnTaskRet _taskRet) {
        routine = _routine;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // No arguments are needed, and the task carries only the routine and the callback.
        boolean result = routine.videoCloseCamera();
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "videoCloseCamera");
        }
        return 0;
    }
}
