/*
 * Sets the current IDC by id through Routine.roomIDCSetCurrent when executed and reports the
 * boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomIdcSetCurrentTask implements IGSTask {

    final Routine routine;
    private final String idcId;
    private final OnTaskRet taskRet;

    RoomIdcSetCurrentTask(Routine _routine, String _idcId, OnTaskRet _taskRet) {
        routine = _routine;
        idcId = _idcId;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        boolean result = routine.roomIDCSetCurrent(idcId);
        if (taskRet != null) {
            // The label is "roomIDCSetCurrent", which matches the Routine method rather than the
            // class name.
            taskRet.onTaskRet(result, 0, "roomIDCSetCurrent");
        }
        return 0;
    }
}
