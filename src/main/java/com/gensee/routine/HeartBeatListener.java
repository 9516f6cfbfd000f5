/*
 * Forwards the native heartbeat callback to the Routine: each nativeHeartBeat call goes straight
 * to routine.heartBeat with no other work.
 */
package com.gensee.routine;

import com.gensee.heartbeat.IHeartBeat;

class HeartBeatListener implements IHeartBeat.INativeHeartBeat {
    /**
     * 当前实例外部类 Routine 实例
     */
    final Routine routine;

    HeartBeatListener(Routine routine) {
        this.routine = routine;
    }

    @Override
    public void nativeHeartBeat() {
        routine.heartBeat();
    }
}
