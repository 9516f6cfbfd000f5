/*
 * Stores a user id and a new name at construction, then passes both to Routine.roomRename when
 * doTask runs. The boolean result is reported to the optional callback as "roomRename", and the
 * method returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomRenameTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final long userId;
    private final String newName;
    private final OnTaskRet taskRet;

    RoomRenameTask(Routine routine, long userId, String newName, OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.newName = newName;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.roomRename(userId, newName);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomRename");
        return 0;
    }
}
