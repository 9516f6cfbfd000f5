/*
 * Checks that a named event posted on EventBus reaches the @ReceiveEvents methods of a page that
 * is showing and not those of a stopped page. It also checks that a sticky event reaches a stopped
 * page once it is restarted, and that it stops being delivered after it is cleared. Two Page
 * activities are driven through their lifecycle by Robolectric controllers, and each records what
 * it receives in its own list.
 */
package com.nd.hy.android.commons.bus;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.view.HermesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    public static class Page extends HermesActivity {
        /**
         * Each delivery is appended in arrival order, and the test compares the list's toString,
         * for example "[7, paid]".
         */
        final List<Object> received = new ArrayList<Object>();

        @Override
        protected void onBaseCreate(Bundle savedInstanceState) {
        }

        @Override
        protected void afterCreate(Bundle savedInstanceState) {
        }

        /**
         * This receiver is private, and the first assertion still expects it to get 7, so the bus
         * reaches private annotated methods; the int argument is the value given to post.
         */
        @ReceiveEvents(name = "eCourseChanged")
        private void onCourseChanged(int courseId) {
            received.add(courseId);
        }

        /**
         * This receiver takes no argument and matches postSticky, which is called with the name
         * alone.
         */
        @ReceiveEvents(name = "PAY_SUCCESS")
        void onPaid() {
            received.add("paid");
        }
    }

    @Test
    public void eventsReachOnlyTheReceiversOfShownPages() {
        ActivityController<Page> shown = Robolectric.buildActivity(Page.class).setup();
        // This page goes through setup and is then paused and stopped, so it is not showing when
        // the events are posted and its list stays empty.
        ActivityController<Page> stopped = Robolectric.buildActivity(Page.class).setup().pause().stop();
        try {
            EventBus.post("eCourseChanged", 7);
            // No method is annotated with this name, so this post adds nothing to either list.
            EventBus.post("unknown", 8);
            assertEquals("[7]", shown.get().received.toString());
            assertEquals("[]", stopped.get().received.toString());

            // A sticky event also reaches a page that shows again later, until it is cleared.
            EventBus.postSticky("PAY_SUCCESS");
            // Restarting the stopped page delivers the pending sticky event to it once. The shown
            // page had already received it when it was posted.
            stopped.restart();
            assertEquals("[7, paid]", shown.get().received.toString());
            assertEquals("[paid]", stopped.get().received.toString());
            EventBus.clearStickyEvents("PAY_SUCCESS");
            // The sticky event has been cleared, so cycling the shown page through stop and
            // restart adds nothing and its list stays at two entries.
            shown.pause().stop().restart();
            assertEquals("[7, paid]", shown.get().received.toString());
        } finally {
            shown.pause().stop().destroy();
            stopped.pause().stop().destroy();
        }
    }
}
