/*
 * Runs the same scenario against both heartbeat implementations. A queued task runs on the beat's
 * own named thread, and a task's return value switches the cast callback on or off. After
 * stopHeartBeat, a newly queued task does not run. ThreadHeart is started directly, while
 * TimerHeart's start is followed by idling the main looper. Every wait is a real sleep or a latch
 * timeout counted in multiples of IHeartBeat.DELAY, so these tests take real time.
 */
package com.gensee.heartbeat;

import android.os.Looper;

import com.gensee.taskret.IGSTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest {

    /**
     * Runs queued tasks on the beat's thread: a task returning 3 switches the cast beat on (it then
     * fires on every tick), one returning 4 switches it off; after stop, queued work waits.
     */
    private static void beatsAndStops(AbsHeartBeat beat, String thread, Runnable start) throws Exception {
        final AtomicInteger casts = new AtomicInteger();
        // Waiting for three casts instead of one shows that the cast keeps firing on later ticks,
        // not just once.
        final CountDownLatch castOn = new CountDownLatch(3);
        beat.setCastHBeat(new IHeartBeat.INativeHeartBeat() {
            @Override
            public void nativeHeartBeat() {
                casts.incrementAndGet();
                castOn.countDown();
            }
        });
        final String[] ranOn = new String[1];
        beat.addTask(new IGSTask() {
            @Override
            public int doTask() {
                ranOn[0] = Thread.currentThread().getName();
                return 3;
            }
        });
        start.run();
        assertTrue(castOn.await(5, TimeUnit.SECONDS));
        assertEquals(thread, ranOn[0]);

        final CountDownLatch castOff = new CountDownLatch(1);
        beat.addTask(new IGSTask() {
            @Override
            public int doTask() {
                castOff.countDown();
                return 4;
            }
        });
        assertTrue(castOff.await(5, TimeUnit.SECONDS));
        // Five ticks of slack let any tick already under way finish. After that, the count must
        // not change over ten more ticks.
        Thread.sleep(5 * IHeartBeat.DELAY);
        int before = casts.get();
        Thread.sleep(10 * IHeartBeat.DELAY);
        assertEquals(before, casts.get());

        beat.stopHeartBeat();
        // The task is queued only five ticks after the stop, so the check is about a beat that has
        // already stopped.
        Thread.sleep(5 * IHeartBeat.DELAY);
        final CountDownLatch afterStop = new CountDownLatch(1);
        beat.addTask(new IGSTask() {
            @Override
            public int doTask() {
                afterStop.countDown();
                return 0;
            }
        });
        // The task must not run within twenty ticks.
        assertFalse(afterStop.await(20 * IHeartBeat.DELAY, TimeUnit.MILLISECONDS));
    }

    @Test
    public void threadHeartRunsQueuedWorkAndStops() throws Exception {
        final ThreadHeart beat = new ThreadHeart();
        // GSTh-hb is the thread name the task is expected to report for ThreadHeart.
        beatsAndStops(beat, "GSTh-hb", new Runnable() {
            @Override
            public void run() {
                beat.startHeartBeat();
            }
        });
    }

    @Test
    public void timerHeartStartsOnTheMainLooperRunsQueuedWorkAndStops() throws Exception {
        final TimerHeart beat = new TimerHeart();
        beatsAndStops(beat, "TimerHeart", new Runnable() {
            @Override
            public void run() {
                beat.startHeartBeat();
                shadowOf(Looper.getMainLooper()).idle();
            }
        });
    }
}
