/*
 * Drives the heartbeat with a java.util.Timer on a fixed DELAY period. startHeartBeat posts to the
 * main looper, and startBeat builds the Timer and a fresh TimerTask there. stopHeartBeat cancels
 * and clears the Timer so that a later start builds a new one.
 */
package com.gensee.heartbeat;

import android.os.Handler;
import android.os.Looper;

import com.gensee.utils.GenseeLog;

import java.util.Timer;
import java.util.TimerTask;

public class TimerHeart extends AbsHeartBeat {
    private static final String TAG = "TimerHeart";
    private Timer mTimer;
    /**
     * A new task object is made for each timer. Priority is set on the first run because it must
     * apply to the Timer's own thread.
     */
    private TimerTask timerTask = newTask();

    private TimerTask newTask() {
        return new TimerTask() {
            private boolean isSetPriority = false;

            @Override
            public void run() {
                if (!isSetPriority) {
                    isSetPriority = true;
                    setThreadPriority();
                }

                doTasks();
            }
        };
    }

    protected TimerHeart() {
    }

    @Override
    public void startHeartBeat() {
        // This check runs without a lock; startBeat repeats it under the class lock, so two quick
        // start calls still create one Timer.
        if (null == mTimer) {
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            startBeat();
                        }
                    });
        }
    }

    final void startBeat() {
        GenseeLog.d(TAG, "startBeat");
        if (null == mTimer) {
            synchronized (TimerHeart.class) {
                if (null == mTimer) {
                    mTimer = new Timer("TimerHeart");
                    // A task that has already been scheduled cannot be scheduled again
                    // (Timer.schedule throws IllegalStateException), so every new Timer needs a
                    // new task.
                    timerTask = newTask();
                    // Fixed-delay scheduling: the first run happens at once, then each run starts
                    // DELAY ms after the previous one.
                    mTimer.schedule(timerTask, 0, DELAY);
                    GenseeLog.d(TAG, "startBeat schedule t = "
                            + mTimer.hashCode());
                }
            }
        }
    }

    @Override
    public void stopHeartBeat() {
        if (null != mTimer) {
            // cancel lets a run already in progress finish but stops all later runs.
            mTimer.cancel();
            mTimer = null;
        }
    }

}
