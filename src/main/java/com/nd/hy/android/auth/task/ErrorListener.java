package com.nd.hy.android.auth.task;

/**
 * 异步失败的回调
 */
public interface ErrorListener {

    /**
     * 异步获取token失败的回调
     * @param e
     */
    public abstract void onError(Exception e);
}
