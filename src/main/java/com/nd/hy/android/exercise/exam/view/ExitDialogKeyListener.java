/*
 * Key listener for the exit-confirm dialog that consumes Back's key-down event, so Back cannot
 * close it. Other keys and Back's key-up return false.
 */
package com.nd.hy.android.exercise.exam.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ExitDialogKeyListener implements DialogInterface.OnKeyListener {
    final DefaultExamExitConfirmDialog dialog;

    ExitDialogKeyListener(DefaultExamExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consuming the press keeps Back from closing the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }
}
