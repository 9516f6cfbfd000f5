/*
 * Calls Routine.votePublishResult for one vote id when executed and reports the boolean outcome
 * with code 0 to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VotePublishResultTask implements IGSTask {

    final Routine routine;
    private final String strId;
    private final OnTaskRet taskRet;

    VotePublishResultTask(Routine _routine, String _strId, OnTaskRet _taskRet) {
        routine = _routine;
        strId = _strId;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // Only the id is passed, and no result data travels through this task.
        boolean result = routine.votePublishResult(strId);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "votePublishResult");
        }
        return 0;
    }
}
