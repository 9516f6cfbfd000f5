/*
 * Keeps an integer duration from construction and passes it to Routine.roomRollcall when doTask
 * runs. The boolean result goes to the optional callback as "roomRollcall", and the method returns
 * 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomRollcallTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final int duration;
    private final OnTaskRet taskRet;

    RoomRollcallTask(Routine routine, int duration, OnTaskRet taskRet) {
        this.routine = routine;
        this.duration = duration;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.roomRollcall(duration);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomRollcall");
        return 0;
    }
}
