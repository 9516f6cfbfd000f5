/*
 * Button handler for the microphone permission dialog: the right button dismisses the dialog it
 * was built with, and the left button does nothing.
 */
package com.hy.up91.android.edu.view.activity;

import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class MicPermissionDialogCallback implements CommonDialogFragment.ClickCallback {

    final MicPermissionDialogProvider provider;
    final CommonDialogFragment dialog;
    MicPermissionDialogCallback(MicPermissionDialogProvider provider, CommonDialogFragment dialog) {
        this.provider = provider;
        this.dialog = dialog;
    }

    @Override
    public void onLeftBtnCallBack() {
    }

    @Override
    public void onRightBtnCallBack() {
        dialog.dismiss();
    }
}
