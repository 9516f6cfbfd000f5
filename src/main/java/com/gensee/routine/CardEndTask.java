/*
 * Runs Routine.cardEnd once when executed and forwards whether it succeeded to an optional
 * OnTaskRet, with code 0 and the label "cardEnd".
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class CardEndTask implements IGSTask {

    final Routine routine;
    private final OnTaskRet taskRet;

    CardEndTask(Routine _routine, OnTaskRet _taskRet) {
        routine = _routine;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        boolean result = routine.cardEnd();
        // A null callback is allowed, and the result is then dropped.
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "cardEnd");
        }
        return 0;
    }

}
