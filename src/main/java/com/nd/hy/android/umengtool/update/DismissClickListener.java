/*
 * Handles the cancel button of the dialog built by showUpdateDialog. It dismisses the dialog and
 * then reports onCancel to the optional callback, and does nothing further when the callback is
 * null.
 */
package com.nd.hy.android.umengtool.update;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final UpdateDialogHelper owner;
    final AlertDialog dialog;
    final UpdateDialogHelper.UpdateCallback callback;

    DismissClickListener(UpdateDialogHelper owner, AlertDialog dialog, UpdateDialogHelper.UpdateCallback callback) {
        this.owner = owner;
        this.dialog = dialog;
        this.callback = callback;
    }

    public void onClick(View v) {
        dialog.dismiss();
        if(callback!=null)callback.onCancel();
    }
}
