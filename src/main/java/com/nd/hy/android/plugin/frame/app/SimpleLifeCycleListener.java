package com.nd.hy.android.plugin.frame.app;

/**
 * Lifecycle of a plugin application as a whole: onCreated once its plugins are loaded, then
 * onResume and onPause with the activity that hosts it. Override only the steps needed.
 */
public class SimpleLifeCycleListener {

    public void onCreated() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
