package com.gensee.taskret;

/**
 * Stand-in for the live SDK's IGSTask (the SDK jar can't be had): one unit of work queued on the
 * heartbeat. doTask runs on the heartbeat thread; its result switches the vod (1 on, 2 off) and
 * cast (3 on, 4 off) heartbeats, 0 leaves them as they are.
 */
public interface IGSTask {
    int doTask();
}
