/*
 * Keeps a byte state from construction and passes it to Routine.roomPublish when doTask runs. The
 * boolean result is reported to the optional callback as "roomPublish", and the method returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomPublishTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final byte state;
    private final OnTaskRet taskRet;

    RoomPublishTask(Routine routine, byte state, OnTaskRet taskRet) {
        this.routine = routine;
        this.state = state;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret =routine.roomPublish(state);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomPublish");
        return 0;
    }
}
