/*
 * Lazily creates one process-wide driver, using double-checked locking on a volatile field. fac is
 * FAC_THREAD and is not reassigned in this class, so instance() yields a ThreadHeart.
 */
package com.gensee.heartbeat;

public class GSHBFactroy {
    public static final int FAC_TIMER = 1;
    public static final int FAC_THREAD = 2;

    private static int fac = FAC_THREAD;

    private static volatile IHeartBeat heartBeat;

    public static IHeartBeat instance() {
        if (null == heartBeat)
            synchronized (GSHBFactroy.class) {
                if (null == heartBeat)
                    heartBeat = (fac == FAC_THREAD ? new ThreadHeart() : new TimerHeart());
            }
        return heartBeat;
    }
}
