/*
 * Shows and hides a plugin as a PluginFragment inside a container view, looking the fragment up by
 * its plugin-id tag. Visibility is read from the fragment manager each time rather than kept in a
 * field. After a commit, `transaction` stays set until executePending is called, and requests made
 * in the meantime are queued. refresh on a hidden plugin sets forceNew, so the next show removes
 * the old fragment and adds a new one.
 */
package com.nd.hy.android.plugin.frame.core.delegate;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.nd.hy.android.plugin.frame.core.context.PluginContext;
import com.nd.hy.android.plugin.frame.core.delegate.impl.PluginFragment;

public class PluginTransaction extends AbsTransaction {

    public PluginTransaction(FragmentManager fragmentManager, int containerId) {
        super(fragmentManager, containerId);
    }

    @Override
    public void hide(PluginContext pluginContext) {
        // Only a visible plugin is hidden, and never while a hide is already in flight.
        if (transaction != Transaction.HIDE && isShowing(pluginContext)) {
            if (isIdle()) {
                transaction = Transaction.HIDE;
                PluginFragment f = (PluginFragment) findFragment(pluginContext.getId());
                // This local shadows the state field inside this block, so `this.transaction` is
                // used for the state.
                FragmentTransaction transaction = beginTransaction();
                if (f != null
                        && f.isVisible()
                        && transaction != null) {
                    // After the commit the state field stays HIDE until executePending is called.
                    transaction.hide(f);
                    transaction.commit();
                    return;
                }
                // When there is nothing to hide, any queued request is discarded.
                this.nextTransaction = null;
            } else {
                this.nextTransaction = Transaction.HIDE;
            }
            // The local is out of scope here, so `transaction` refers to the state field again.
            Log.v(TAG, " id = " + pluginContext.getId() + " mTransaction = " + transaction + " mNextTransaction = " + nextTransaction);
        }
    }

    @Override
    public void show(PluginContext pluginContext, boolean forceNew) {
        // This proceeds when the plugin is not visible and no show is in flight, or whenever the
        // caller forces it.
        if ((!isShowing(pluginContext)
                && transaction != Transaction.SHOW) || forceNew) {
            if (isIdle()) {
                // With no fragment manager, nothing happens and the state stays idle.
                if (getFragmentManager() != null) {
                    transaction = Transaction.SHOW;

                    PluginFragment f = (PluginFragment) findFragment(pluginContext.getId());
                    FragmentTransaction transaction = beginTransaction();
                    if (f != null) {
                        // Either the argument or a rebuild left pending by refresh replaces the
                        // fragment: the old one is removed and a new one is added under the same
                        // tag.
                        if (forceNew || this.forceNew) {
                            transaction.remove(f);
                            PluginFragment fragment = PluginFragment.newInstance(pluginContext.getPluginEntry(), pluginContext.getAppId());
                            transaction.add(getContainerId(), fragment, pluginContext.getId());
                        } else if (f.isVisible()) {// 插件可见
                            // The plugin is already visible, so the state is reset to idle without
                            // committing anything.
                            this.transaction = null;
                            return;
                        } else {// 插件未显示
                            transaction.show(f);
                        }
                    } else {// 插件不存在
                        PluginFragment fragment = PluginFragment.newInstance(pluginContext.getPluginEntry(), pluginContext.getAppId());
                        transaction.add(getContainerId(), fragment, pluginContext.getId());
                    }
                    Log.v(TAG, "plugin attach : " + pluginContext.getId() + " forceNew");
                    transaction.commit();
                    // The pending rebuild has been committed, so the flag is consumed.
                    this.forceNew = false;
                }
            } else {
                // Kept so that executePending, which passes this field, replays the show with the
                // same forceNew or a rebuild still pending from refresh.
                this.forceNew = forceNew || this.forceNew;
                this.nextTransaction = Transaction.SHOW;
            }
            Log.v(TAG, " id = " + pluginContext.getId() + " mTransaction = " + transaction + " mNextTransaction = " + nextTransaction);
        }
    }

    @Override
    public void refresh(PluginContext pluginContext) {
        // A visible plugin is rebuilt at once. A hidden one is only marked, so its next show
        // replaces the stale fragment instead of showing it again.
        if (isShowing(pluginContext)) {
            show(pluginContext, true);
        } else {
            this.forceNew = true;
        }
    }

    @Override
    public boolean isShowing(PluginContext pluginContext) {
        PluginFragment f = (PluginFragment) findFragment(pluginContext.getId());
        return f != null ? f.isVisible() : false;
    }
}
