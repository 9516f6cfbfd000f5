/*
 * Stores a user id and a top flag at construction, then passes both to Routine.roomSetUserTopmost
 * when doTask runs. The boolean outcome is reported to the optional callback as
 * "roomSetUserTopmost", and the method returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomSetUserTopmostTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final long userId;
    private final boolean top;
    private final OnTaskRet taskRet;

    RoomSetUserTopmostTask(Routine routine, long userId, boolean top,
                           OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.top = top;
        this.taskRet = taskRet;

    }

    @Override
    public int doTask() {
        boolean ret = routine.roomSetUserTopmost(userId, top);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomSetUserTopmost");
        return 0;
    }
}
