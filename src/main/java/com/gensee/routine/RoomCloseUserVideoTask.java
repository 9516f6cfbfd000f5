/*
 * Captures a user id at construction and, when doTask runs, passes it to
 * Routine.roomCloseUserVideo. The boolean result goes to the callback if present, labelled
 * "roomCloseUserVideo", and the method returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomCloseUserVideoTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final long userId;
    private final OnTaskRet taskRet;

    RoomCloseUserVideoTask(Routine routine, long userId, OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.roomCloseUserVideo(userId);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomCloseUserVideo");
        return 0;
    }
}
