/*
 * Single callback, fired when the listened-to component signals that it is ready.
 */
package com.nd.hy.android.reader.core.listener;

public interface OnReadyListener {

    void onReady();
}
