/*
 * Wraps Routine.roomSaveRollcallResult as a task: doTask makes the call, hands the boolean outcome
 * to the optional callback labelled "roomSaveRollcallResult", and always returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomSaveRollcallResultTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final OnTaskRet taskRet;

    RoomSaveRollcallResultTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.roomSaveRollcallResult();
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomSaveRollcallResult");

        return 0;
    }

}
