/*
 * Calls Routine.qaPublish for one question id with a publish flag fixed at construction, then
 * reports the boolean result to an optional callback labelled "qaPublish".
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaPublishTask implements IGSTask {

    final Routine routine;
    private final String questId;
    private final boolean bPublish;
    private final OnTaskRet taskRet;

    QaPublishTask(Routine _routine, String _strId, boolean _bPublish, OnTaskRet _taskRet) {
        routine = _routine;
        questId = _strId;
        bPublish = _bPublish;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The same task type serves both values of bPublish, and the flag is passed through as
        // given.
        boolean result = routine.qaPublish(questId, bPublish);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "qaPublish");
        }
        return 0;
    }
}
