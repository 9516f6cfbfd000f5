/*
 * Routes the Back key from a plugin dialog to the plugin's onBackPressed in place of the dialog's
 * own Back handling.
 */
package com.nd.hy.android.plugin.frame.core.delegate.impl;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final KeyListenerInstaller installer;

    BackKeyListener(KeyListenerInstaller installer) {
        this.installer = installer;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the dialog the fragment currently owns is handled. Both key-down and key-up are
        // consumed so the dialog's default Back does not dismiss it, and the plugin is notified
        // once, on release.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog == installer.fragment.getDialog()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                installer.fragment.plugin.onBackPressed();
            }
            return true;
        }
        return false;
    }
}
