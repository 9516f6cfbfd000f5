/*
 * Holds a user-list string from construction and passes it unchanged to Routine.lotteryEnd when
 * doTask runs. The boolean result goes to the optional callback labelled "lotteryEnd", and the
 * method returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class LotteryEndTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final String sUserList;
    private final OnTaskRet taskRet;

    LotteryEndTask(Routine routine, String sUserList, OnTaskRet taskRet) {
        this.routine = routine;
        this.sUserList = sUserList;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.lotteryEnd(sUserList);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "lotteryEnd");
        return 0;
    }
}
