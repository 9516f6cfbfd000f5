/*
 * Callback that NetStateManager calls with each new network state.
 */
package com.nd.hy.android.commons.util.net;

/**
 * 网络状态变化的监听
 */
public interface NetStateListener {

    void onNetStateChanged(NetStateManager.NetState state);
}
