/*
 * Checks that DnsResultAction, given a null result, does no lookup at once and tries again after
 * one minute. RxJavaHooks route both the computation and the IO scheduler to one TestScheduler, so
 * virtual time is advanced by hand and each request for the IO scheduler is counted as a lookup.
 * tearDown resets the hooks so that later tests get the normal schedulers again.
 */
package com.nd.hy.android.error.log.monitor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DnsResultActionTest {

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void aLookupWithNoAnswerIsTriedAgainAMinuteLater() {
        // Time is the test's; each lookup is counted as it goes to the background.
        final TestScheduler clock = new TestScheduler();
        final AtomicInteger lookups = new AtomicInteger();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        RxJavaHooks.setOnIOScheduler(scheduler -> {
            lookups.incrementAndGet();
            return clock;
        });

        new DnsResultAction(NetMonitor.getInstance()).handleResult(null);
        // Before virtual time moves, nothing has asked for the IO scheduler. After one minute
        // there is exactly one request, so there is one retry and not more.
        assertEquals(0, lookups.get());
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        assertEquals(1, lookups.get());
    }
}
