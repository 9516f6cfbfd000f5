/*
 * Attaches a BackKeyListener to the fragment's dialog when run from initData's delayed post,
 * ignoring any exception, for example when the dialog is already gone.
 */
package com.nd.hy.android.plugin.frame.core.delegate.impl;

class KeyListenerInstaller implements Runnable {

    final DialogPluginFragment fragment;

    KeyListenerInstaller(DialogPluginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.getDialog().setOnKeyListener(new BackKeyListener(this));
        } catch (Exception e) {
            // do nothing here
        }
    }
}
