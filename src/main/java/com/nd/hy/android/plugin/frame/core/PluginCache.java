package com.nd.hy.android.plugin.frame.core;

import com.nd.hy.android.plugin.frame.Plugin;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The running plugin applications, by instance id, from start to stop.
 */
public class PluginCache {

    private static final PluginCache INSTANCE = new PluginCache();

    private final Map<String, Plugin> plugins =
            Collections.synchronizedMap(new HashMap<String, Plugin>());

    public static PluginCache getInstance() {
        return INSTANCE;
    }

    /**
     * Null for an id that is not running.
     */
    public Plugin get(String appId) {
        return plugins.get(appId);
    }

    public void put(String appId, Plugin plugin) {
        plugins.put(appId, plugin);
    }

    public void remove(String appId) {
        plugins.remove(appId);
    }
}
