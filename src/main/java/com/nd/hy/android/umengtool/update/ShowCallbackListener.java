/*
 * Forwards the show event of the dialog built by showUpdateDialog to the optional callback as
 * onShow. When the callback is null, showing the dialog reports nothing.
 */
package com.nd.hy.android.umengtool.update;

import android.content.DialogInterface;

class ShowCallbackListener implements DialogInterface.OnShowListener {
    final UpdateDialogHelper owner;
    final UpdateDialogHelper.UpdateCallback callback;

    ShowCallbackListener(UpdateDialogHelper owner, UpdateDialogHelper.UpdateCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onShow(DialogInterface dialog) {
        if (callback != null) {
            callback.onShow();
        }
    }
}
