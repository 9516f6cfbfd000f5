/*
 * Keeps the exit confirmation dialog open when back is pressed: the back key's down event is
 * consumed, so back does not cancel the dialog. Every other key event is passed on unchanged.
 */
package com.nd.up91.module.exercise.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ExitConfirmKeyListener implements DialogInterface.OnKeyListener {

    final DefaultExitConfirmDialog dialog;

    ExitConfirmKeyListener(DefaultExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true; // pretend we've processed it
        } else
            return false; // pass on to be processed as normal
    }
}
