/*
 * Releases the engine whose handle is held in the static Routine.cRoutine, but only when that
 * handle is nonzero. It then resets the handle to 0, always reports true to the callback, and
 * returns 4.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;

class RoutineReleaseTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final OnTaskRet taskRet;

    RoutineReleaseTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;

    }

    @Override
    public int doTask() {
        if (0 != Routine.cRoutine) {
            GenseeLog.d("Routine", "routineRelease release...");
            routine.routineRelease();
            GenseeLog.d("Routine", "routineRelease end...");
        } else {
            GenseeLog.w("Routine routineRelease cRoutine is 0");
        }
        // This reset runs in both branches, so a second release finds 0, only logs a warning, and
        // skips routineRelease.
        Routine.cRoutine = 0;

        if (null != taskRet)
            taskRet.onTaskRet(true, 0, "routineRelease");
        return 4;
    }
}
