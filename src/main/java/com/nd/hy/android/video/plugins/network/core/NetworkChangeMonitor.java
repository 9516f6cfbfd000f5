/*
 * A single shared receiver, reached through getInstance, that keeps a listener list and a
 * registered flag. register and unregister attach it to the application context, so the
 * registration is not tied to the caller's own context. onReceive maps the active network to a
 * NetworkType and passes it to each listener.
 */
package com.nd.hy.android.video.plugins.network.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the device's connection, while registered, and tells its listeners the network type at
 * each change (and once when registered, as Android sends the sticky connectivity broadcast).
 */
public class NetworkChangeMonitor extends BroadcastReceiver {

    private static final NetworkChangeMonitor INSTANCE = new NetworkChangeMonitor();

    private final List<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>();
    private boolean registered;

    public static NetworkChangeMonitor getInstance() {
        return INSTANCE;
    }

    public void addListener(NetworkChangeListener listener) {
        // Adding the same listener again does nothing, so each listener is called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    public void register(Context context) {
        if (!registered) {
            // The flag makes a second register a no-op, and lets unregister skip receivers that
            // were never registered, which Android would reject.
            registered = true;
            context.getApplicationContext().registerReceiver(this,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void unregister(Context context) {
        if (registered) {
            registered = false;
            context.getApplicationContext().unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No active network, or one not connected, gives TypeNone. A connected Wi-Fi network gives
        // TypeWifi. Any other connected type gives TypeMobile.
        NetworkType type = network == null || !network.isConnected() ? NetworkType.TypeNone
                : network.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.TypeWifi : NetworkType.TypeMobile;
        // Iterating over a copy lets a listener remove itself inside onChange without breaking the
        // loop.
        for (NetworkChangeListener listener : new ArrayList<NetworkChangeListener>(listeners)) {
            listener.onChange(type);
        }
    }
}
