/*
 * Adds a VoteGroup through Routine.voteAdd when executed, then reports the boolean outcome, code 0
 * and the label "voteAdd" to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vote.VoteGroup;

class VoteAddTask implements IGSTask {

    final Routine routine;
    private final VoteGroup voteGroup;
    private final OnTaskRet taskRet;

    VoteAddTask(Routine _routine, VoteGroup _voteGroup, OnTaskRet _taskRet) {
        routine = _routine;
        // The group object is kept by reference and is read only when doTask runs.
        voteGroup = _voteGroup;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        boolean result = routine.voteAdd(voteGroup);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "voteAdd");
        }
        return 0;
    }
}
