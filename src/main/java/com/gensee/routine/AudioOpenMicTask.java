/*
 * Wraps one call to Routine.audioOpenMic as a task: doTask makes the call, hands the boolean
 * result to the optional callback labelled "audioOpenMic", and returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class AudioOpenMicTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final OnTaskRet taskRet;

    AudioOpenMicTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.audioOpenMic();
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "audioOpenMic");
        return 0;
    }
}
