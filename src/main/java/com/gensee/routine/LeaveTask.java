/*
 * Runs Routine.leave with a close flag chosen at construction and reports the boolean result to an
 * optional callback, labelled "leave".
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;

class LeaveTask implements IGSTask {
    final Routine routine;
    private final boolean isClose;
    private final OnTaskRet taskRet;

    LeaveTask(Routine r, boolean close, OnTaskRet onTaskRet) {
        routine = r;
        isClose = close;
        taskRet = onTaskRet;
    }

    @Override
    public int doTask() {
        // The debug line is written before leave runs, so it appears even if leave throws.
        GenseeLog.d("Routine", "leave leave...");
        boolean result = routine.leave(isClose);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "leave");
        }
        return 0;
    }
}
