/*
 * Forwards the dismiss event of the dialog built by showUpdateDialog to the optional callback as
 * onDismiss. It fires both on button-driven dismissal and on any other dismissal.
 */
package com.nd.hy.android.umengtool.update;

import android.content.DialogInterface;

class DismissCallbackListener implements DialogInterface.OnDismissListener {
    final UpdateDialogHelper owner;
    final UpdateDialogHelper.UpdateCallback callback;

    DismissCallbackListener(UpdateDialogHelper owner, UpdateDialogHelper.UpdateCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
