/*
 * Hosts one normal plugin in a fragment. newInstance packs the plugin's entry and application id
 * into the fragment's arguments; onAttach reads them back and finds the plugin through PluginCache
 * and that application's plugin manager. The view comes from the plugin or, failing that, from the
 * entry's layout, and the plugin is then handed its view and told it is created. After creation
 * and after each hide or show, the plugin's transaction runs whatever it has pending for that
 * plugin.
 */
package com.nd.hy.android.plugin.frame.core.delegate.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.plugin.frame.Plugin;
import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginCache;
import com.nd.hy.android.plugin.frame.core.delegate.base.BaseFragment;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * Shows a normal plugin in the container of its PluginTransaction, as DialogPluginFragment shows
 * a dialog plugin.
 */
public class PluginFragment extends BaseFragment {

    private PluginEntry entry;
    private String appId;

    /**
     * Null when the application is not running or its manager has no plugin with the entry's id,
     * which is why every callback below checks it.
     */
    BasePlugin plugin; // 插件

    public static PluginFragment newInstance(PluginEntry entry, String appId) {
        PluginFragment fragment = new PluginFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than in fields, so that a fragment rebuilt by the system
        // can still read them in onAttach.
        args.putSerializable(PluginEntry.class.getSimpleName(), entry);
        args.putString("com.nd.hy.android.plugin.frame.core.delegate.impl.appId", appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        appId = getArguments().getString("com.nd.hy.android.plugin.frame.core.delegate.impl.appId");
        entry = (PluginEntry) getArguments().getSerializable(PluginEntry.class.getSimpleName());
        // Without a running application the plugin stays null and only entry.layout shows.
        Plugin pluginManager = PluginCache.getInstance().get(appId);
        if (pluginManager != null && pluginManager.getPluginManager() != null) {
            plugin = pluginManager.getPluginManager().getPlugin(entry.getId());
            if (plugin != null) {
                plugin.onAttach();
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = null;
        if (plugin != null) {
            view = plugin.onCreateView(inflater);
        }
        // Covers both a null plugin and a plugin without an indicator, whose onCreateView returns
        // null.
        if (view == null) {
            view = inflater.inflate(entry.layout, null);
        }
        return view;
    }

    @Override
    public void initViews() {
        if (plugin != null) {
            plugin.onBindView(getView());
        }
    }

    @Override
    public void initData() {
        if (plugin != null) {
            plugin.onCreated();
            // Runs after onCreated, so pending work meets a plugin that has already bound its
            // view.
            plugin.getTransaction().executePending(plugin);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide or a show of this fragment has been carried out.
        if (plugin != null) {
            plugin.getTransaction().executePending(plugin);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (plugin != null) {
            plugin.onDestroy();
        }
    }
}
