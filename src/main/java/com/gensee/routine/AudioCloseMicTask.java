/*
 * Wraps one call to Routine.audioCloseMic as a task: doTask makes the call, passes its boolean
 * result to the optional callback under the label "audioCloseMic", and returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class AudioCloseMicTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final OnTaskRet taskRet;

    AudioCloseMicTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.audioCloseMic();
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "audioCloseMic");
        return 0;
    }
}
