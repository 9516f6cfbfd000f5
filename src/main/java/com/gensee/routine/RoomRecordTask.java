/*
 * Keeps a byte state from construction and passes it to Routine.roomRecord when doTask runs. The
 * boolean outcome goes to the optional callback as "roomRecord", and the method returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomRecordTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final byte state;
    private final OnTaskRet taskRet;

    RoomRecordTask(Routine routine, byte state, OnTaskRet taskRet) {
        this.routine = routine;
        this.state = state;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.roomRecord(state);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomRecord");
        return 0;
    }
}
