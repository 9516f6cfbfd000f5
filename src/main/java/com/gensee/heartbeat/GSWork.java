/*
 * Thin facade that forwards every call to the shared driver from GSHBFactroy.instance(). addTask
 * is static while the other methods are instance methods, but all of them reach the same single
 * driver.
 */
package com.gensee.heartbeat;

import com.gensee.taskret.IGSTask;

public class GSWork {

    public static boolean addTask(IGSTask task) {
        return GSHBFactroy.instance().addTask(task);
    }

    public void setCastHBeat(IHeartBeat.INativeHeartBeat beat) {
        GSHBFactroy.instance().setCastHBeat(beat);
    }

    public void setVodHBeat(IHeartBeat.INativeHeartBeat beat) {
        GSHBFactroy.instance().setVodHBeat(beat);
    }

    public void startHeartBeat() {
        GSHBFactroy.instance().startHeartBeat();
    }

    public void stopHeartBeat() {
        GSHBFactroy.instance().stopHeartBeat();
    }
}
