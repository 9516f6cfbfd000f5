package com.nd.hy.android.video.plugins.network.core;

/**
 * Told the type of the network each time the connection changes.
 */
public interface NetworkChangeListener {

    void onChange(NetworkType networkType);
}
