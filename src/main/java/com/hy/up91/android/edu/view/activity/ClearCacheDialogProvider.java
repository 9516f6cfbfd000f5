/*
 * Builds the settings screen's clear-cache confirmation dialog with a title, a prompt, and cancel
 * and confirm labels, and wires its buttons to a callback that reaches the settings activity
 * through this provider.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.p137.R;

class ClearCacheDialogProvider implements DialogHelper.FragmentFactory<DialogFragment> {

    final SettingActivity activity;

    ClearCacheDialogProvider(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public DialogFragment create() {
        CommonDialogFragment com = CommonDialogFragment.newInstance(
                FrameContext.getString(R.string.dialog_title),
                FrameContext.getString(R.string.clear_cache_tip),
                FrameContext.getString(R.string.cancel), FrameContext.getString(R.string.ensure));
        // The left label is cancel and the right label is ensure, which matches the callback,
        // where only the right button clears the cache.
        com.setCallback(new ClearCacheDialogCallback(ClearCacheDialogProvider.this));
        return com;
    }

}
