/*
 * Publishes a vote by id through Routine.votePublish, with a force-answer flag chosen at
 * construction, then reports the boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VotePublishTask implements IGSTask {

    final Routine routine;
    private final String strId;
    private final boolean bForceAnswer;
    private final OnTaskRet taskRet;

    VotePublishTask(Routine _routine, String _strId, boolean _bForceAnswer, OnTaskRet _taskRet) {
        routine = _routine;
        strId = _strId;
        bForceAnswer = _bForceAnswer;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // Both arguments are forwarded exactly as captured, in the order id then flag.
        boolean result = routine.votePublish(strId, bForceAnswer);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "votePublish");
        }
        return 0;
    }
}
