/*
 * AsyncJob that runs the initializer's onPostInit. startPostInit launches it only after
 * GlobalInitTask succeeds, and in AppDelegate that step starts the TimeTracker.
 */
package com.nd.hy.android.hermes.frame;

import com.nd.hy.android.commons.util.AsyncJob;

class ReleaseTask extends AsyncJob {

    final HermesInitializer initializer;

    ReleaseTask(HermesInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object call() throws Exception {
        return runRelease();
    }

    public Void runRelease() throws Exception {

        initializer.onPostInit();

        return null;
    }
}
