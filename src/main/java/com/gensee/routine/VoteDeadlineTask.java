/*
 * Calls Routine.voteDeadline for one vote id when executed and passes the boolean result, code 0
 * and "voteDeadline" to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VoteDeadlineTask implements IGSTask {

    final Routine routine;
    private final String strId;
    private final OnTaskRet taskRet;

    VoteDeadlineTask(Routine _routine, String _strId, OnTaskRet _taskRet) {
        routine = _routine;
        strId = _strId;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The id is the string fixed at construction.
        boolean result = routine.voteDeadline(strId);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "voteDeadline");
        }
        return 0;
    }
}
