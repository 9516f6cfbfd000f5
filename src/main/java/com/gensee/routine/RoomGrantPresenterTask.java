/*
 * Keeps a user id from construction and passes it to Routine.roomGrantPresentor when doTask runs.
 * The boolean result is reported to the optional callback under that same spelling,
 * "roomGrantPresentor", and the method returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomGrantPresenterTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final long userId;
    private final OnTaskRet taskRet;

    RoomGrantPresenterTask(Routine routine, long userId, OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.roomGrantPresentor(userId);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomGrantPresentor");
        return 0;
    }
}
