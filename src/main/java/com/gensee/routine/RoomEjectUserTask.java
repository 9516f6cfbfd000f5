/*
 * Stores a user id and an isForbidIp flag at construction, then passes both to
 * Routine.roomEjectUser when doTask runs. The boolean outcome is reported to the optional callback
 * as "roomEjectUser", and the method returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomEjectUserTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final long userId;
    private final boolean isForbidIp;
    private final OnTaskRet taskRet;

    RoomEjectUserTask(Routine routine, long userId, boolean isForbidIp,
                      OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.isForbidIp = isForbidIp;
        this.taskRet = taskRet;

    }

    @Override
    public int doTask() {

        boolean ret = routine.roomEjectUser(userId, isForbidIp);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomEjectUser");

        return 0;
    }

}
