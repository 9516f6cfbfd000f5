/*
 * Shared base for the heartbeat drivers. A subclass's loop calls doTasks over and over. Each call
 * runs at most one queued task, then fires the vod and cast native callbacks whose flags are on.
 * Tasks come in through addTask from any thread and pass through one lock. The on/off flags change
 * only inside doTasks, from a task's return value. Subclasses supply the scheduling and
 * startHeartBeat/stopHeartBeat.
 */
package com.gensee.heartbeat;

import com.gensee.taskret.IGSTask;
import com.gensee.utils.GenseeLog;

import java.util.LinkedList;
import java.util.Queue;

public abstract class AbsHeartBeat implements IHeartBeat {
    private static final String TAG = "AbsHeartBeat";

    private Queue<IGSTask> tasks = new LinkedList<IGSTask>();
    private Object lock = new Object();
    private INativeHeartBeat mVodHeartbeat;
    private INativeHeartBeat castHearbeat;
    /**
     * Both flags start off, so no native beat fires until some task returns 1 (vod) or 3 (cast).
     */
    private boolean isVodNeed = false;
    private boolean isCastNeed = false;
    public boolean isInited = false;

    protected void setThreadPriority() {
        android.os.Process
                .setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
    }

    /**
     * Takes one task per call, so a backlog of N tasks needs N ticks to drain. Only the poll holds
     * the lock, so addTask callers are not blocked while a task runs.
     */
    protected void doTasks() {
        IGSTask task = null;
        // Stays 0 when the queue is empty or the task throws, which leaves both flags as they
        // were.
        int type = 0;
        synchronized (lock) {
            if (!tasks.isEmpty())
                task = tasks.poll();
        }

        if (null != task) {
            try {
                type = task.doTask();
            } catch (Exception e) {
                e.printStackTrace();
                GenseeLog.w(TAG, e);
            } catch (Error r) {
                r.printStackTrace();
                GenseeLog.w(TAG, r);
            }
        }
        // The task result switches the vod / cast heartbeats on or off
        switch (type) {
            case 1:
                isVodNeed = true;
                break;
            case 2:
                isVodNeed = false;
                break;
            case 3:
                isCastNeed = true;
                break;
            case 4:
                isCastNeed = false;
                break;
            default:
                break;
        }
        // Fires on every tick while the flag is on, whether or not a task ran. For example, after
        // a task returns 1, vod beats on each call until a later task returns 2.
        if (isVodNeed) {
            if (null != mVodHeartbeat) {
                try {
                    mVodHeartbeat.nativeHeartBeat();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (isCastNeed) {
            if (null != castHearbeat) {
                try {
                    castHearbeat.nativeHeartBeat();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean addTask(IGSTask task) {
        synchronized (lock) {
            // LinkedList accepts null, so a null task is queued and then skipped when doTasks
            // polls it.
            boolean added = tasks.add(task);
            lock.notifyAll();
            return added;
        }
    }

    @Override
    public void setCastHBeat(INativeHeartBeat beat) {
        // Plain write without the lock; doTasks reads it on the beat thread. Passing null silences
        // that beat even while its flag is on.
        castHearbeat = beat;
    }

    @Override
    public void setVodHBeat(INativeHeartBeat beat) {
        mVodHeartbeat = beat;
    }

}
