/*
 * Wraps Routine.roomReleaseToken as a task: doTask makes the call, reports the boolean result to
 * the callback if one was supplied, tagged "roomReleaseToken", and returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomReleaseTokenTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final OnTaskRet taskRet;

    RoomReleaseTokenTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.roomReleaseToken();
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomReleaseToken");
        return 0;
    }
}
