package com.nd.hy.android.hermes.frame.view;

/**
 * 回调接口
 */
public interface Callback<T> {
    /**
     * @param state 一般为 {@link android.os.Bundle}
     */
    void callback(T state);
}
