/*
 * Shows a DialogFragment under a tag without stacking duplicates: an existing visible dialog with
 * that tag is left alone, an added but hidden one is dismissed and replaced by a new one from the
 * factory, and otherwise the found or new dialog is added in a fresh transaction.
 */
package com.nd.up91.module.exercise.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 对话框显示工具
 */
public class DialogHelper {

    /**
     * 显示一个对话框
     *
     * @param <T>             extends DialogFragment
     * @param fragmentManager 管理器
     * @param dialogF         对话框工厂
     * @param tag             标识
     */
    public static <T extends DialogFragment> void showFragment(FragmentManager fragmentManager, DialogFactory<T> dialogF,
            String tag) {
        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = dialogF.create();
        } else if (dialog.isVisible()) {
            return;
        }
        // A found dialog that is not added is reused as it is.
        if (dialog.isAdded()) {
            dialog.dismiss();
            dialog = (DialogFragment) dialogF.create();
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(dialog, tag);
        ft.commit();
    }

    public static interface DialogFactory<T extends DialogFragment> {
        public T create();
    }

}
