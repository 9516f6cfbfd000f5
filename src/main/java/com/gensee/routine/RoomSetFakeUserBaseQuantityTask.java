/*
 * Stores a quantity at construction and passes it to Routine.roomSetFakeUserBaseQuantity when
 * doTask runs. The callback receives the boolean result labelled "RoomSetFakeUserBaseQuantity";
 * its integer slot is 0, not the quantity that was set.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomSetFakeUserBaseQuantityTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final int quantity;
    private final OnTaskRet taskRet;

    RoomSetFakeUserBaseQuantityTask(Routine routine, int quantity,
                                    OnTaskRet taskRet) {
        this.routine = routine;
        this.quantity = quantity;
        this.taskRet = taskRet;

    }

    @Override
    public int doTask() {
        boolean ret = routine.roomSetFakeUserBaseQuantity(quantity);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "RoomSetFakeUserBaseQuantity");
        return 0;
    }

}
