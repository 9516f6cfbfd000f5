/*
 * Holds the right item ids for a card question and, on doTask, passes them to
 * Routine.cardPublishResult. It then reports the boolean outcome through an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class CardPublishResultTask implements IGSTask {

    final Routine routine;
    /**
     * The array reference is stored as given, not copied, so changes made to it before doTask runs
     * are what cardPublishResult receives.
     */
    private final int[] rightItemIds;
    private final OnTaskRet taskRet;

    CardPublishResultTask(Routine _routine, int[] _rightItemIds, OnTaskRet _taskRet) {
        routine = _routine;
        rightItemIds = _rightItemIds;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        boolean result = routine.cardPublishResult(rightItemIds);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "cardPublishResult");
        }
        return 0;
    }

}
