/*
 * Reader plugin that adds nothing to the base class; all loading and page callbacks keep their
 * defaults.
 */
package com.nd.hy.android.reader.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class ReaderQuizPlugin extends ReaderPlugin
{

	public ReaderQuizPlugin(PluginContext pluginContext, PluginEntry pluginEntry)
	{
		super(pluginContext, pluginEntry);
	}

}
