/*
 * Reads a time value from Routine.roomPublishTime and reports it to an optional callback as both a
 * success flag and the code.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomPublishTimeTask implements IGSTask {

    final Routine routine;
    private final OnTaskRet taskRet;

    RoomPublishTimeTask(Routine _routine, OnTaskRet _taskRet) {
        routine = _routine;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        int time = routine.roomPublishTime();
        if (taskRet != null) {
            // Success is derived from the value itself: 0 or a negative value reports false, while
            // 90, for example, reports true with 90 as the code.
            taskRet.onTaskRet(time > 0, time, "roomPublishTime");
        }
        return 0;
    }

}
