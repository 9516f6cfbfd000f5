/*
 * Stores the bPush flag at construction and passes it to Routine.roomPushUserQuantity2Web when
 * doTask runs. The boolean result is reported to the optional callback labelled
 * "roomPushUserQuantity2Web", and the method returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomPushUserQuantity2WebTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final boolean bPush;
    private final OnTaskRet taskRet;

    RoomPushUserQuantity2WebTask(Routine routine, boolean bPush,
                                 OnTaskRet taskRet) {
        this.routine = routine;
        this.bPush = bPush;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.roomPushUserQuantity2Web(bPush);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomPushUserQuantity2Web");
        return 0;
    }

}
