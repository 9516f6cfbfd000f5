/*
 * Captures a user id at construction and, when doTask runs, passes it to
 * Routine.roomOpenUserAudio. The boolean result is reported to the optional callback as
 * "roomOpenUserAudio", and the method returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomOpenUserAudioTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final long userId;
    private final OnTaskRet taskRet;

    RoomOpenUserAudioTask(Routine routine, long userId, OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.roomOpenUserAudio(userId);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomOpenUserAudio");
        return 0;
    }
}
