/*
 * Holds a data string from construction and passes it unchanged to Routine.roomHandup when doTask
 * runs. The boolean result is reported to the optional callback as "roomHandup", and the method
 * returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomHandupTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final String data;
    private final OnTaskRet taskRet;

    RoomHandupTask(Routine routine, String data, OnTaskRet taskRet) {
        this.routine = routine;
        this.data = data;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.roomHandup(data);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomHandup");
        return 0;
    }
}
