/*
 * Packages a call to Routine.audioOpenSpeaker as a task: doTask makes the call, reports the
 * boolean outcome to the callback if one was supplied, tagged "audioOpenSpeaker", and always
 * returns 0.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class AudioOpenSpeakerTask implements IGSTask {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    private final OnTaskRet taskRet;

    AudioOpenSpeakerTask(Routine routine, OnTaskRet taskRet) {
        this.routine = routine;
        this.taskRet = taskRet;
    }

    @Override
    public int doTask() {
        boolean ret = routine.audioOpenSpeaker();
        if (null != taskRet)
            taskRet.onTaskRet(ret, 0, "audioOpenSpeaker");

        return 0;
    }
}
