/*
 * Plugin with no behaviour of its own; its constructor only hands the context and entry to
 * ReaderPlugin.
 */
package com.nd.hy.android.reader.plugins.setting;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

public class SettingPlugin extends ReaderPlugin {
	
	public SettingPlugin(PluginContext context, PluginEntry pluginEntry) {
		super(context, pluginEntry);
	}
}
