/*
 * AsyncJob that runs the global startup. call starts the shared services and then the app's
 * onInit. On success it marks the framework ready, posts the ready event and starts the post-init
 * ReleaseTask. On error it only logs, so this task neither sets the ready flag nor starts
 * post-init.
 */
package com.nd.hy.android.hermes.frame;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.AsyncJob;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.hermes.frame.base.HermesLogger;

class GlobalInitTask extends AsyncJob {

    final HermesInitializer initializer;

    GlobalInitTask(HermesInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object call() throws Exception {
        return runInit();
    }

    public Void runInit() throws Exception {

        // Services start before onInit, so onInit runs with the database and the network state
        // manager already initialized.
        HermesInitializer.lifecycle.initServices();

        initializer.onInit();
        return null;
    }

    @Override
    protected void onSuccess() throws RuntimeException {
        super.onSuccess();
        // The ready flag is set before the event is posted, so its receivers see the app ready.
        FrameContext.setReady(true);
        // 通知应用已就绪
        EventBus.post("sGlobalEventApplicationIsReady");

        // Post-init is reached only through this success path.
        initializer.startPostInit();
    }

    @Override
    protected void onError(Exception e) throws RuntimeException {
        super.onError(e);
        HermesLogger.E.print(e);
    }
}
