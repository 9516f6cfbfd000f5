/*
 * Submits a VoteGroup through Routine.voteSubmit when executed and passes the boolean outcome,
 * code 0 and "voteSubmit" to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vote.VoteGroup;

class VoteSubmitTask implements IGSTask {

    final Routine routine;
    private final VoteGroup voteGroup;
    private final OnTaskRet taskRet;

    VoteSubmitTask(Routine _routine, VoteGroup _voteGroup, OnTaskRet _taskRet) {
        routine = _routine;
        voteGroup = _voteGroup;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The same group object given to the constructor is passed here, so edits made before
        // doTask runs are included.
        boolean result = routine.voteSubmit(voteGroup);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "voteSubmit");
        }
        return 0;
    }

}
