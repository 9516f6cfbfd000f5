package com.nd.hy.android.plugin.frame.listener;

/**
 * Told when a plugin application has started, with all its plugins loaded, and when it has
 * stopped.
 */
public interface ApplicationLifecycleListener<T> {

    void onApplicationStart(T application);

    void onApplicationStop(T application);
}
