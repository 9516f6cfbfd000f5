/*
 * Shows a DialogFragment under a tag, removing whatever fragment already holds that tag in the
 * same transaction.
 */
package com.nd.hy.android.commons.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 对话框显示
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * 创建对话框
     */
    public interface FragmentFactory<T extends DialogFragment> {
        /**
         * Called once for each showDialog, so every show gets a new instance.
         */
        T create();
    }

    /**
     * 显示对话框, 先移除同一标签下已有的对话框
     *
     * @return 显示的对话框
     */
    public static <T extends DialogFragment> T showDialog(FragmentManager manager, FragmentFactory<T> factory, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment previous = manager.findFragmentByTag(tag);
        if (previous != null) {
            // The removal and the new dialog go into one transaction, which
            // DialogFragment.show(transaction, tag) commits, so both take effect together.
            transaction.remove(previous);
        }
        T dialog = factory.create();
        dialog.show(transaction, tag);
        return dialog;
    }
}
