/*
 * Deletes a vote by id through Routine.voteDel when executed, then reports the boolean outcome to
 * an optional callback labelled "voteDel".
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VoteDelTask implements IGSTask {

    final Routine routine;
    private final String strId;
    private final OnTaskRet taskRet;

    VoteDelTask(Routine _routine, String _strId, OnTaskRet _taskRet) {
        routine = _routine;
        strId = _strId;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The id is the string captured in the constructor.
        boolean result = routine.voteDel(strId);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "voteDel");
        }
        return 0;
    }
}
