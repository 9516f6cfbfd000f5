/*
 * Captures a card question's type, item ids, item texts and timeout. On doTask it passes them in
 * that order to Routine.cardPublish and reports the boolean outcome through an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class CardPublishTask implements IGSTask {

    final Routine routine;
    private final int type;
    private final int[] itemIds;
    private final String[] itemTexts;
    private final int timeout;
    private final OnTaskRet taskRet;

    /**
     * The _items argument becomes itemTexts, and both arrays are kept by reference rather than
     * copied.
     */
    CardPublishTask(Routine _routine, int _type, int[] _itemIds, String[] _items, int _timeout, OnTaskRet _taskRet) {
        routine = _routine;
        type = _type;
        itemIds = _itemIds;
        itemTexts = _items;
        timeout = _timeout;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        boolean result = routine.cardPublish(type, itemIds, itemTexts, timeout);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "cardPublish");
        }
        return 0;
    }

}
