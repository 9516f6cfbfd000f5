/*
 * Locks or unlocks the room through Routine.roomLock, depending on the flag stored at
 * construction, and reports the boolean outcome to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomLockTask implements IGSTask {

    final Routine routine;
    private final boolean lock;
    private final OnTaskRet taskRet;

    RoomLockTask(Routine _routine, boolean _lock, OnTaskRet _taskRet) {
        routine = _routine;
        lock = _lock;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // The same task serves both directions, with true passed as lock and false as unlock.
        boolean result = routine.roomLock(lock);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "roomLock");
        }
        return 0;
    }

}
