/*
 * Stores the chosen item ids and, when run, submits them through Routine.cardSubmit, passing the
 * boolean result to an optional callback labelled "cardSubmit".
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class CardSubmitTask implements IGSTask {

    final Routine routine;
    private final int[] itemIds;
    private final OnTaskRet taskRet;

    CardSubmitTask(Routine _routine, int[] _itemIds, OnTaskRet _taskRet) {
        routine = _routine;
        itemIds = _itemIds;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The result is forwarded even when false, so the callback sees failures as well as
        // successes.
        boolean result = routine.cardSubmit(itemIds);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "cardSubmit");
        }
        return 0;
    }

}
