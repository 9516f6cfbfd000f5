/*
 * Packages a call to Routine.audioCloseSpeaker as a task: doTask makes the call, reports the
 * boolean outcome to the callback if one was given, tagged "audioCloseSpeaker", and always returns
 * 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class AudioCloseSpeakerTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final OnTaskRet taskRet;

    AudioCloseSpeakerTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {

        boolean ret = routine.audioCloseSpeaker();
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "audioCloseSpeaker");
        return 0;
    }
}
