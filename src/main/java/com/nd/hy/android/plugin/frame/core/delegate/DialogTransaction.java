/*
 * Shows a plugin as a DialogPluginFragment and keeps the current dialog in a field. The container
 * id is 0 because a dialog does not go into a container view. show and hide set `transaction` and
 * leave it set until the dialog calls executePending. That happens after the dialog's data is
 * initialised for a show, and on dismissal for a hide. Requests made while busy are queued and
 * replayed from there.
 */
package com.nd.hy.android.plugin.frame.core.delegate;

import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.core.context.PluginContext;
import com.nd.hy.android.plugin.frame.core.delegate.impl.DialogPluginFragment;

public class DialogTransaction extends AbsTransaction {

    private DialogPluginFragment dialog; // 当前dialog

    public DialogTransaction(FragmentManager fragmentManager) {
        super(fragmentManager, 0);
    }

    @Override
    public void hide(PluginContext pluginContext) {
        // A hide already in flight makes this a no-op. With no dialog, executePending ends the
        // HIDE at once, because nothing was queued.
        if (transaction != Transaction.HIDE) {
            if (isIdle()) {
                transaction = Transaction.HIDE;
                if (dialog == null) {
                    executePending(pluginContext);
                    return;
                }
                dialog.dismissAllowingStateLoss();
                // The dialog is dropped so isShowing reports false and the next show builds a
                // fresh fragment.
                dialog = null;
            } else {
                nextTransaction = Transaction.HIDE;
            }
        }
    }

    private long lastTime = 0;

    @Override
    public void show(PluginContext pluginContext, boolean forceNew) {
        // This runs unless a show is already in flight; forceNew overrides that check. A request
        // queued here is replayed with the inherited forceNew field, not with this argument.
        if (transaction != Transaction.SHOW ||
                forceNew) {
            if (isIdle()) {
                transaction = Transaction.SHOW;
                if (dialog != null) {
                    if (forceNew) {
                        dialog.dismissAllowingStateLoss();
                    } else if (dialog.isVisible() || dialog.isAdded()) {
                        executePending(pluginContext);
                        return;
                    }
                }
                try {
                    dialog = null;
                    dialog = DialogPluginFragment.newInstance(pluginContext.getPluginEntry(), pluginContext.getAppId());
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null) {
                        // The fragment is tagged with the plugin id. `transaction` stays SHOW
                        // until the new fragment's initData calls executePending.
                        dialog.show(fragmentManager, pluginContext.getId());
                    } else {
                        // With no manager nothing is shown, so the state returns to idle rather
                        // than waiting for a callback that will not come.
                        this.transaction = null;
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    this.transaction = null;
                    dialog.dismissAllowingStateLoss();
                }
            } else {
                nextTransaction = Transaction.SHOW;
            }
        }

    }

    @Override
    public void refresh(PluginContext pluginContext) {
        // A visible dialog is rebuilt by a forced show. A dialog that exists but is not visible
        // only has its window size and position recomputed.
        if (isShowing(pluginContext)) {
            show(pluginContext, true);
        } else if (null != dialog) {
            dialog.refreshWindow();
        }
    }

    @Override
    public boolean isShowing(PluginContext pluginContext) {
        return dialog == null ? false : dialog.isVisible();
    }
}
