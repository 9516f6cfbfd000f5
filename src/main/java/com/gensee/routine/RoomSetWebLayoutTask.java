/*
 * Keeps an integer web layout value from construction and passes it to Routine.roomSetWebLayout
 * when doTask runs. The boolean result goes to the optional callback labelled "RoomSetWebLayout",
 * and the method returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class RoomSetWebLayoutTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;
    private final int webLayout;
    private final OnTaskRet taskRet;

    RoomSetWebLayoutTask(Routine routine, int webLayout,
                         OnTaskRet taskRet) {
        this.routine = routine;
        this.webLayout = webLayout;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.roomSetWebLayout(webLayout);
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "RoomSetWebLayout");
        return 0;
    }

}
