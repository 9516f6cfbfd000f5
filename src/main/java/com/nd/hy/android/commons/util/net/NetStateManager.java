/*
 * Tracks network connectivity in static state. register takes the current state and listens for
 * CONNECTIVITY_ACTION. Each broadcast recomputes the state with stateOf and passes it to a
 * snapshot of the listener list. isConnected reads the last state without locking.
 */
package com.nd.hy.android.commons.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态管理
 * <pre>
 *     Once registered on the app's context, follows the connectivity broadcasts and tells the
 *     listeners the new state.
 * </pre>
 */
public final class NetStateManager {

    public enum NetState {
        NONE,
        WIFI,
        MOBILE
    }

    private static final List<NetStateListener> listeners = new ArrayList<NetStateListener>();

    private static BroadcastReceiver receiver;

    /**
     * volatile so isConnected sees the latest state without holding the class lock.
     */
    private static volatile NetState currentState = NetState.NONE;

    private NetStateManager() {
    }

    public static synchronized void register(Context context) {
        // The state is read once at registration, so isConnected is correct before the first
        // broadcast arrives.
        currentState = stateOf(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The state comes from ConnectivityManager again, not from the intent's extras.
                currentState = stateOf(context);
                notifyListeners(currentState);
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void unregister(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the receiver turns a second unregister into a no-op.
            receiver = null;
        }
    }

    /**
     * 是否有网络连接; 在 register 之前为否
     */
    public static boolean isConnected() {
        return currentState != NetState.NONE;
    }

    public static synchronized void registerListener(NetStateListener listener) {
        // A listener added twice is still called only once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregisterListener(NetStateListener listener) {
        listeners.remove(listener);
    }

    private static void notifyListeners(NetState state) {
        List<NetStateListener> targets;
        synchronized (NetStateManager.class) {
            // Listeners are called on a copy made under the lock. A listener may then add or
            // remove listeners during its callback, and the callbacks run without holding the
            // lock.
            targets = new ArrayList<NetStateListener>(listeners);
        }
        for (NetStateListener listener : targets) {
            listener.onNetStateChanged(state);
        }
    }

    private static NetState stateOf(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as NONE.
        if (info == null || !info.isConnected()) {
            return NetState.NONE;
        }
        // Every connected type other than Wi-Fi is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetState.WIFI : NetState.MOBILE;
    }
}
