/*
 * Reads the fake-user base quantity from Routine. Unlike the other tasks, it always reports
 * success as true and delivers the quantity itself in the callback's integer slot, labelled
 * "RoomGetFakeUserBaseQuantity".
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomGetFakeUserBaseQuantityTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final OnTaskRet taskRet;

    RoomGetFakeUserBaseQuantityTask(Routine routine,
                                    OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        int quantity = routine.roomGetFakeUserBaseQuantity();
        if (null != taskRet)
            taskRet.onTaskRet(true, quantity, "RoomGetFakeUserBaseQuantity");
        return 0;
    }

}
