/*
 * Keeps a user id from construction and passes it to Routine.roomGrantHost when doTask runs. The
 * boolean result goes to the optional callback as "roomGrantHost", and the method returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomGrantHostTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final long userId;
    private final OnTaskRet taskRet;

    RoomGrantHostTask(Routine routine, long userId, OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.roomGrantHost(userId);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomGrantHost");
        return 0;
    }
}
