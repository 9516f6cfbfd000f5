/*
 * Stores a user id and a cancel flag, so a single class covers both inviting and cancelling. When
 * doTask runs it passes both to Routine.roomInvateUserAudio, reports the boolean result to the
 * optional callback as "roomInvateUserAudio", and returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomInvateUserAudioTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final long userId;
    private final boolean cancel;
    private final OnTaskRet taskRet;

    RoomInvateUserAudioTask(Routine routine, long userId, boolean cancel,
                            OnTaskRet taskRet) {
        this.routine = routine;
        this.userId = userId;
        this.cancel = cancel;
        this.taskRet = taskRet;

    }

    @Override
    public int doTask() {
        boolean ret = routine.roomInvateUserAudio(userId, cancel);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "roomInvateUserAudio");
        return 0;
    }

}
