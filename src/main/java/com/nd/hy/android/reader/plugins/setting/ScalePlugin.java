/*
 * Plugin with no behaviour of its own; it only passes the context and plugin entry to
 * ReaderPlugin.
 */
package com.nd.hy.android.reader.plugins.setting;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

public class ScalePlugin extends ReaderPlugin {

    public ScalePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }
}
