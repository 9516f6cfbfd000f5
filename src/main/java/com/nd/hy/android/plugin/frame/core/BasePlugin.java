package com.nd.hy.android.plugin.frame.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.delegate.AbsTransaction;
import com.nd.hy.android.plugin.frame.core.indicator.ModeAwareIndicator;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * A plugin: a piece of the application's screen, shown in a fragment or a dialog by its
 * transaction. Lifecycle, in order: onLoad, onAppStart, then for each showing onAttach,
 * onCreateView, onBindView, onCreated and, when it goes, onDestroy; onResume and onPause follow
 * the host activity; onAppDestroy and onUnLoad when the application stops.
 */
public class BasePlugin implements com.nd.hy.android.plugin.frame.core.context.PluginContext {

    private final PluginContext pluginContext;
    private final PluginEntry pluginEntry;
    private final ModeAwareIndicator indicator;
    private AbsTransaction transaction;

    public BasePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        this.pluginContext = pluginContext;
        this.pluginEntry = pluginEntry;
        try {
            indicator = pluginEntry.indicator == null ? null
                    : (ModeAwareIndicator) Class.forName(pluginEntry.indicator).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("indicator " + pluginEntry.indicator, e);
        }
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    @Override
    public PluginEntry getPluginEntry() {
        return pluginEntry;
    }

    @Override
    public String getId() {
        return pluginEntry.getId();
    }

    @Override
    public String getAppId() {
        return pluginContext.get().getInstanceId();
    }

    public Context getContext() {
        return pluginContext.getContext();
    }

    public AbsTransaction getTransaction() {
        return transaction;
    }

    public void setTransaction(AbsTransaction transaction) {
        this.transaction = transaction;
    }

    public void show() {
        transaction.show(this, false);
    }

    public void hide() {
        transaction.hide(this);
    }

    public boolean isVisible() {
        return transaction != null && transaction.isShowing(this);
    }

    /**
     * Whether the indicator lets the plugin show in the current mode; true without one.
     */
    public boolean getVisibleOnCurrentMode() {
        return indicator == null || indicator.isVisibleOnCurrentMode(this);
    }

    /**
     * 应用区域宽度
     */
    public int getAppWidth() {
        return PluginCache.getInstance().get(getAppId()).getWidth();
    }

    public int getAppHeight() {
        return PluginCache.getInstance().get(getAppId()).getHeight();
    }

    /**
     * Location of the application's area on screen, x then y.
     */
    public int[] getLocationOnScreen() {
        return PluginCache.getInstance().get(getAppId()).getBounds();
    }

    public void onLoad() {
    }

    public void onAppStart() {
    }

    public void onAttach() {
    }

    /**
     * The layout the indicator picks for the current mode; null without an indicator, and the
     * fragment then inflates the entry's layout.
     */
    public View onCreateView(LayoutInflater inflater) {
        return indicator == null ? null : inflater.inflate(indicator.genLayoutId(this), null);
    }

    public void onBindView(View view) {
    }

    public void onCreated() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onBackPressed() {
    }

    /**
     * Lets the indicator hide, show or rebuild the plugin for the new mode.
     */
    public void onModeChanged(Mode mode) {
        if (indicator != null) {
            indicator.onModeChanged(this);
        }
    }

    public void onDestroy() {
    }

    public void onAppDestroy() {
    }

    public void onUnLoad() {
    }
}
