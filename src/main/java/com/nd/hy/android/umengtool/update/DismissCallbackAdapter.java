/*
 * Forwards the dismiss event of the dialog built by showDialogIfActive to the optional callback as
 * onDismiss. It also fires when a button handler calls dismiss itself.
 */
package com.nd.hy.android.umengtool.update;

import android.content.DialogInterface;

class DismissCallbackAdapter implements DialogInterface.OnDismissListener {
    final UpdateDialogHelper owner;
    final UpdateDialogHelper.UpdateCallback callback;

    DismissCallbackAdapter(UpdateDialogHelper owner, UpdateDialogHelper.UpdateCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
