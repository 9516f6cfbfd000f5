/*
 * Pushes one question, by id, through Routine.qaPush2Panelist when executed, then hands the
 * boolean result to an optional callback with code 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaPush2PanelistTask implements IGSTask {

    final Routine routine;
    private final String questId;
    private final OnTaskRet taskRet;

    QaPush2PanelistTask(Routine _routine, String _strId, OnTaskRet _taskRet) {
        routine = _routine;
        questId = _strId;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The id comes from the constructor's _strId argument.
        boolean result = routine.qaPush2Panelist(questId);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "qaPush2Panelist");
        }
        return 0;
    }
}
