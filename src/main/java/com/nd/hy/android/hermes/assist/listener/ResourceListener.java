/*
 * Single hook taking a resource type, id, version and a CompletionCallback.
 */
package com.nd.hy.android.hermes.assist.listener;

public interface ResourceListener {

    void load(long resType, String resId, String version, CompletionCallback completionCallback);
}
