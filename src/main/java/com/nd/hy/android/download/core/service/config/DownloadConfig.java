package com.nd.hy.android.download.core.service.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Options of the download service, kept in the app's preferences.
 */
public class DownloadConfig {

    private static final String PREFS_NAME = "download_config";
    private static final String KEY_WIFI_ONLY = "wifiOnly";
    private static final String KEY_START_IMMEDIATELY = "startImmediately";
    private static final String KEY_PAUSE_ON_NETWORK_CHANGE = "pauseOnNetworkChange";

    private final SharedPreferences prefs;

    public DownloadConfig(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Downloads only on WiFi.
     */
    public boolean isWifiOnly() {
        return prefs.getBoolean(KEY_WIFI_ONLY, false);
    }

    public void setWifiOnly(boolean wifiOnly) {
        prefs.edit().putBoolean(KEY_WIFI_ONLY, wifiOnly).apply();
    }

    /**
     * Started tasks take a free thread at once instead of waiting in the queue.
     */
    public boolean isStartImmediately() {
        return prefs.getBoolean(KEY_START_IMMEDIATELY, false);
    }

    public boolean isPauseOnNetworkChange() {
        return prefs.getBoolean(KEY_PAUSE_ON_NETWORK_CHANGE, false);
    }
}
