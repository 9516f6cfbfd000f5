/*
 * Starts the app through HermesApp, using a subclass that records its hooks. The test checks the
 * start order, that FrameContext becomes ready and the ready event is posted, and that actions and
 * network changes are routed afterwards. App appends to steps from onPostInit, onInit and its
 * RequestManager override. ReadyReceiver appends to got from the ready event and the network
 * listener, and is unregistered from both buses in finally even when an assert fails.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.activeandroid.Cache;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.net.NetStateListener;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.hermes.frame.service.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HermesAppTest.App.class)
public class HermesAppTest {

    public static class App extends HermesApp {
        final List<String> steps = new ArrayList<String>();
        /**
         * Returned from createRequestManager. It adds request to steps, then runs the action as
         * the base RequestManager would.
         */
        final RequestManager requestManager = new RequestManager() {
            @Override
            public <Result extends Serializable> Observable<Result> execute(FrameAction<Result> action) {
                steps.add("request");
                return super.execute(action);
            }
        };

        public App() {
            // the app of an earlier test left the flag set; a new process starts with it unset,
            // before onCreate starts the initializer's background step
            FrameContext.setReady(false);
        }

        @Override
        protected RequestManager createRequestManager() {
            return requestManager;
        }

        @Override
        protected void onPostInit() {
            steps.add("postInit");
        }

        @Override
        protected void onInit() {
            // The database is open and the frame is not ready yet while the app initializes.
            Cache.openDatabase();
            // Records the readiness seen during init; the test expects false here.
            steps.add("init ready=" + FrameContext.isReady());
        }

        @Override
        protected void onLaunch() {
        }
    }

    public static class ReadyReceiver implements NetStateListener {
        final List<String> got = new ArrayList<String>();

        /**
         * Called by name for the sGlobalEventApplicationIsReady event. It records the readiness at
         * that moment, which the test expects to be true.
         */
        @ReceiveEvents(name = "sGlobalEventApplicationIsReady")
        void onReady() {
            got.add("ready=" + FrameContext.isReady());
        }

        @Override
        public void onNetStateChanged(NetStateManager.NetState state) {
            got.add("net");
        }
    }

    @Test
    public void appStartSetsUpFrameServicesAndPostsReady() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        ReadyReceiver receiver = new ReadyReceiver();
        EventBus.register(receiver);
        NetStateManager.registerListener(receiver);
        try {
            assertSame(app, FrameContext.getContext());
            // Startup finishes on a background step, so poll up to 500 times, 10 ms apart,
            // draining the main looper each round until the frame is ready.
            for (int i = 0; i < 500 && !FrameContext.isReady(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(FrameContext.isReady());
            // The asserted order is postInit before init, with init seeing the frame not yet ready
            // and the ready event arriving exactly once.
            assertEquals("[postInit, init ready=false]", app.steps.toString());
            assertEquals("[ready=true]", receiver.got.toString());

            // The app's request manager runs the actions, and the network state is followed.
            ActionHandler.INSTANCE.handle(new None());
            // A connectivity broadcast reaches NetStateManager's listeners once the looper is
            // drained, adding net after ready.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("[postInit, init ready=false, request]", app.steps.toString());
            assertEquals("[ready=true, net]", receiver.got.toString());
        } finally {
            EventBus.unregister(receiver);
            NetStateManager.unregisterListener(receiver);
        }
    }

    static class None implements FrameAction<String> {
        @Override
        public String execute() {
            return "";
        }
    }
}
