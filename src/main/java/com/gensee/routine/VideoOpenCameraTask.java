package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

/**
 * Calls routine.videoOpenCamera. A failure shows only through taskRet, because doTask always
 * returns 0.
 */
class VideoOpenCameraTask implements IGSTask {

    final Routine routine;
    private final OnTaskRet taskRet;

    VideoOpenCameraTask(Routine _routine, OnTaskRet _taskRet) {
        routine = _routine;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        boolean result = routine.videoOpenCamera();
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "videoOpenCamera");
        }
        return 0;
    }
}
