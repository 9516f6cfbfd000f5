/*
 * Passes a user id and a caller-supplied VideoParam object to Routine.videoGetParam, then reports
 * only the boolean outcome to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;
import com.gensee.video.VideoParam;

class VideoGetParamTask implements IGSTask {

    final Routine routine;
    private final long userId;
    private final OnTaskRet taskRet;
    /**
     * The object is held by reference, not copied.
     */
    private final VideoParam param;

    VideoGetParamTask(Routine _routine, long _userId, VideoParam _param,
                      OnTaskRet _taskRet) {
        routine = _routine;
        userId = _userId;
        param = _param;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        boolean result = routine.videoGetParam(userId, param);
        if (taskRet != null) {
            // The callback carries no parameter data, only the boolean, a zero code and the label.
            taskRet.onTaskRet(result, 0, "videoGetParam");
        }
        return 0;
    }
}
