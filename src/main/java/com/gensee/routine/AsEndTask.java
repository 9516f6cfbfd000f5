/*
 * Defers one Routine.asEnd call into an IGSTask and reports its boolean result to an optional
 * callback, with a zero code and the label "asEnd".
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class AsEndTask implements IGSTask {

    final Routine routine;
    private final OnTaskRet taskRet;

    AsEndTask(Routine _routine, OnTaskRet _taskRet) {
        routine = _routine;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        boolean result = routine.asEnd();
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "asEnd");
        }
        // The return value ignores the outcome, which callers must read from taskRet.
        return 0;
    }

}
