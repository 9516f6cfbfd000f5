/*
 * Wraps initializer.initialize(context) as a Runnable so that StepTimer.measure can time the
 * synchronous startup step.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;

class InitTask implements Runnable {

    final HermesInitializer initializer;
    final Context context;

    InitTask(HermesInitializer initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public void run() {
        initializer.initialize(context);
    }
}
