/*
 * Base for a plugin that supplies a bottom bar, plus a helper that finds and builds that bar for a
 * session. onCreateView inflates the entry's layout without a parent, stores it through
 * onBindView, and then lets the subclass bind it.
 */
package com.nd.hy.android.reader.plugins;

import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginCache;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.ReaderSession;

public abstract class BottomViewPlugin extends ReaderPlugin
{

	public BottomViewPlugin(PluginContext context, PluginEntry pluginEntry)
	{
		super(context, pluginEntry);
	}

	@Override
	public View onCreateView(LayoutInflater inflater)
	{
		View rootView = inflater.inflate(getPluginEntry().layout, null);
		// Must come before onBindBottomView so that findViewById in the subclass can reach the
		// view.
		onBindView(rootView);
		onBindBottomView(rootView);
		return rootView;
	}
	
	protected abstract void onBindBottomView(View view);

	public static class BottomViewHelper
	{

		public static boolean hasBottomView(String appId) 
		{
			// The plugin context cached for appId must hold a ReaderSession.
			ReaderSession session = (ReaderSession) PluginCache.getInstance().get(appId).getPluginContext().get();
			boolean dualPage = session.isDualPage();
			

			// A bottom view counts only in dual-page mode and only when a plugin is registered
			// under the id "@+id/reader_bottom".
			if (dualPage)
			{
				return null != session.getPluginManager().getPlugin("@+id/reader_bottom");
			}
			
			return false;
		}
		
		public static View createBottomView(String appId) 
		{
			BasePlugin bottomViewPlugin = ((ReaderSession) PluginCache.getInstance().get(appId).getPluginContext().get())
					.getPluginManager().getPlugin("@+id/reader_bottom");

			View bottomView = bottomViewPlugin.onCreateView(LayoutInflater.from(bottomViewPlugin.getPluginContext().getContext()));
			// onCreated runs after the view exists, because created hooks look up child views
			// through it.
			bottomViewPlugin.onCreated();
			return bottomView;
		}
		
	}
	
}
