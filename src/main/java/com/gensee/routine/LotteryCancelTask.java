/*
 * Wraps Routine.lotteryCancel as a task: doTask makes the call, passes its boolean outcome to the
 * callback if present, tagged "lotteryCancel", and returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LotteryCancelTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final OnTaskRet taskRet;

    LotteryCancelTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.lotteryCancel();
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "lotteryCancel");
        return 0;
    }
}
