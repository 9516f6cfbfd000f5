/*
 * Forwards the framework's startup and teardown hooks to the BaseHermesApp that owns this
 * delegate. It passes in the app's request manager and runs the app's onPostInit inside the
 * synchronous initialize step.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;

class AppDelegate extends HermesInitializer {
    final BaseHermesApp app;

    AppDelegate(BaseHermesApp app) {
        this.app = app;
    }

    @Override
    protected void initialize(Context context) {
        super.initFramework(context, app.getRequestManager());
        app.onPostInit();
    }

    @Override
    protected void onInit() {
        app.onInit();
    }

    /**
     * Runs later, from ReleaseTask after global init succeeds, and starts the TimeTracker there.
     */
    @Override
    protected void onPostInit() {
        super.onPostInit();
        app.initTimeTracker();
    }

    @Override
    protected void onLaunch() {
        app.onLaunch();
    }
}
