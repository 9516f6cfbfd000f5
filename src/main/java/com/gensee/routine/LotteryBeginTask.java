/*
 * Wraps Routine.lotteryBegin as a task: doTask makes the call, reports the boolean result to the
 * optional callback labelled "lotteryBegin", and returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LotteryBeginTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final OnTaskRet taskRet;

    LotteryBeginTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.lotteryBegin();
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "lotteryBegin");
        return 0;
    }
}
