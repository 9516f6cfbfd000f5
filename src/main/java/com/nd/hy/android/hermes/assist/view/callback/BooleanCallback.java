/*
 * Callback that receives a single boolean value.
 */
package com.nd.hy.android.hermes.assist.view.callback;

public interface BooleanCallback {
    void accept(boolean value);
}
