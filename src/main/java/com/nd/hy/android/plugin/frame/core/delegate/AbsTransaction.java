/*
 * Runs show and hide requests for one plugin's fragment one at a time through a FragmentManager
 * that is held weakly. A subclass sets `transaction` when it starts an operation. While that field
 * is non-null, isIdle is false, and later requests are only recorded in `nextTransaction`, so just
 * the latest queued one survives. When the operation ends, executePending clears `transaction` and
 * replays the queued request. DialogPluginFragment calls it, and subclasses also call it
 * themselves when no fragment work is needed.
 */
package com.nd.hy.android.plugin.frame.core.delegate;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.plugin.frame.core.context.PluginContext;

import java.lang.ref.WeakReference;

public abstract class AbsTransaction {

    protected static final String TAG = AbsTransaction.class.getSimpleName();
    /**
     * A weak reference lets the manager be collected. getFragmentManager then returns null, and
     * callers treat that as "nothing to do".
     */
    private WeakReference<FragmentManager> fragmentManagerRef;
    public AbsTransaction(FragmentManager fragmentManager, int id) {
        fragmentManagerRef = new WeakReference<>(fragmentManager);
        containerId = id;
    }

    /**
     * When true, the next show replaces an existing fragment. It is also the value executePending
     * passes when it replays a queued show.
     */
    protected boolean forceNew = false;

    protected Transaction transaction; // 最后一次事务
    protected Transaction nextTransaction; // 下一次事务

    /**
     * If the queued request equals the one just finished (for example SHOW after SHOW), it is
     * dropped as redundant and both fields are reset to idle.
     */
    public void executePending(PluginContext pluginContext) {
        if (transaction != nextTransaction && nextTransaction != null) {
            // This must be cleared before the switch, because show and hide only act when isIdle;
            // otherwise they would just queue the request again.
            transaction = null;
            switch (nextTransaction) {
                case SHOW:
                    show(pluginContext, forceNew);
                    break;
                case HIDE:
                    hide(pluginContext);
                    break;
            }
            // This is cleared only after the replay returns; the replayed call has already set
            // `transaction` if it started work.
            nextTransaction = null;
        } else {
            transaction = null;
            nextTransaction = null;
        }

    }

    public boolean isIdle() {
        return transaction == null;
    }

    private int containerId;

    protected int getContainerId() {
        return containerId;
    }

    @SuppressWarnings("unchecked")
    protected <T> T findFragment(String id) {
        FragmentManager fragmentManager = getFragmentManager();
        // The cast to the caller's type is unchecked. The result is null if the manager was
        // collected or no fragment has that tag; subclasses use the plugin id as the tag.
        return fragmentManager == null?null:(T)fragmentManager.findFragmentByTag(id);
    }

    @Deprecated
    protected FragmentTransaction beginTransaction() {
        FragmentManager fragmentManager = getFragmentManager();
        return fragmentManager == null?null:fragmentManager.beginTransaction();
    }

    protected FragmentManager getFragmentManager() {
        return fragmentManagerRef == null ? null : fragmentManagerRef.get();
    }

    public abstract void hide(PluginContext pluginContext);

    public abstract void show(PluginContext pluginContext, boolean forceNew);

    public abstract void refresh(PluginContext pluginContext);

    public abstract boolean isShowing(PluginContext pluginContext);

    enum Transaction {
        SHOW, HIDE
    }

}
