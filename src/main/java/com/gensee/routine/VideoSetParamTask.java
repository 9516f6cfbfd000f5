/*
 * Applies width, height, frame rate and qp type for one user through Routine.videoSetParam, then
 * reports the boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VideoSetParamTask implements IGSTask {

    final Routine routine;
    private final int nWidth;
    private final int nHeight;
    private final int nFps;
    private final int nQpType;
    private final long userId;
    private final OnTaskRet taskRet;

    /**
     * The constructor takes userId before the dimensions.
     */
    VideoSetParamTask(Routine _routine, long _userId, int width, int height, int fps, int qpType,
                      OnTaskRet _taskRet) {
        routine = _routine;
        nWidth = width;
        nHeight = height;
        nFps = fps;
        nQpType = qpType;
        userId = _userId;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The call order is userId, width, height, fps, qpType, so reordering the fields here
        // would silently swap the settings.
        boolean result = routine.videoSetParam(userId, nWidth, nHeight, nFps, nQpType);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "videoSetParam");
        }
        return 0;
    }
}
