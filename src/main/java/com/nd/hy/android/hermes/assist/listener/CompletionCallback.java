/*
 * No-argument callback passed to ResourceListener.load to mark completion.
 */
package com.nd.hy.android.hermes.assist.listener;

public interface CompletionCallback {

    void onComplete();
}
