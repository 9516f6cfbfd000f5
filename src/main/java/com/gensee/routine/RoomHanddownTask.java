/*
 * Stores an allUser flag at construction and passes it to Routine.roomHanddown when doTask runs.
 * The boolean outcome goes to the callback if present, labelled "roomHanddown", and the method
 * returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomHanddownTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final boolean allUser;
    private final OnTaskRet taskRet;

    RoomHanddownTask(Routine routine, boolean allUser, OnTaskRet taskRet) {
        this.routine = routine;
        this.allUser = allUser;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.roomHanddown(allUser);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomHanddown");
        return 0;
    }
}
