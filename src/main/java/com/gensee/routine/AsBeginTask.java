/*
 * Wraps one Routine.asBegin call as an IGSTask so it can be run later, then hands the boolean
 * outcome to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class AsBeginTask implements IGSTask {

    final Routine routine;
    private final boolean isDoubleStream;
    private final OnTaskRet taskRet;

    AsBeginTask(Routine _routine, boolean _isDoubleStream, OnTaskRet _taskRet) {
        routine = _routine;
        isDoubleStream = _isDoubleStream;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The stream flag captured at construction is passed through unchanged.
        boolean result = routine.asBegin(isDoubleStream);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "asBegin");
        }
        // Always 0, so success or failure reaches the caller only through taskRet.
        return 0;
    }

}
