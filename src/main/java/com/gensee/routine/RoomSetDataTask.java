/*
 * Stores a string key and a long value at construction, then passes both to Routine.roomSetData
 * when doTask runs. The boolean result is reported to the optional callback as "roomSetData", and
 * the method returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomSetDataTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final String key;
    private final long value;
    private final OnTaskRet taskRet;

    RoomSetDataTask(Routine routine, String key, long value, OnTaskRet taskRet) {
        this.routine = routine;
        this.key = key;
        this.value = value;
        this.taskRet = taskRet;

    }

    @Override
    public int doTask() {
        boolean ret = routine.roomSetData(key, value);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomSetData");

        return 0;
    }
}
