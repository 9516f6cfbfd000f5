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
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN; consuming the press keeps Back
        // from closing the dialog.
        return keyCode == 4 && event.getAction() == 0;
    }
}
