package com.nd.hy.android.plugin.frame.core.context;

import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * What a transaction needs to know of the plugin it shows or hides: the tag of its fragment, the
 * application it belongs to and its configuration entry.
 */
public interface PluginContext {

    /**
     * 插件Id，也是插件Fragment的tag
     */
    String getId();

    /**
     * 插件所属应用的Id
     */
    String getAppId();

    PluginEntry getPluginEntry();
}
