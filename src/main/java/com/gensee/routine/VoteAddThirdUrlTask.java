/*
 * Passes a URL string to Routine.voteAddThirdUrl when executed and reports whether the call
 * succeeded to an optional callback labelled "voteAddThirdUrl".
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class VoteAddThirdUrlTask implements IGSTask {

    final Routine routine;
    private final String strUrl;
    private final OnTaskRet taskRet;

    VoteAddThirdUrlTask(Routine _routine, String _strUrl, OnTaskRet _taskRet) {
        routine = _routine;
        strUrl = _strUrl;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The string is forwarded without any validation here.
        boolean result = routine.voteAddThirdUrl(strUrl);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "voteAddThirdUrl");
        }
        return 0;
    }
}
