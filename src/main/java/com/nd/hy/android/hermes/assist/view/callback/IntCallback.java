/*
 * Callback that receives a single int value.
 */
package com.nd.hy.android.hermes.assist.view.callback;

public interface IntCallback {
    void accept(int value);
}
