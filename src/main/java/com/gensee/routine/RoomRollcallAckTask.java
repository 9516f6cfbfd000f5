/*
 * Wraps Routine.roomRollcallAck as a task: doTask makes the call, passes the boolean outcome to
 * the callback if present, labelled "roomRollcallAck", and returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomRollcallAckTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final OnTaskRet taskRet;

    RoomRollcallAckTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.roomRollcallAck();
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomRollcallAck");
        return 0;
    }
}
