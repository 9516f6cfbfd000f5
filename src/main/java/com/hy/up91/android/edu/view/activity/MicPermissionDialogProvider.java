/*
 * Builds the microphone permission notice dialog for the live audio test. Its message names the
 * app by its label, and the right button carries the acknowledge text.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.p137.R;

class MicPermissionDialogProvider implements DialogHelper.FragmentFactory<DialogFragment> {

    final LiveAudioTest liveAudioTest;
    MicPermissionDialogProvider(LiveAudioTest liveAudioTest) {
        this.liveAudioTest = liveAudioTest;
    }

    @Override
    public DialogFragment create() {
        final CommonDialogFragment dialog = CommonDialogFragment.newInstance(FrameContext
                .getString(R.string.dialog_title), FrameContext
                .getContext().getString(R.string.open_mic_pms, FrameContext.getContext().getApplicationInfo()
                        .loadLabel(FrameContext.getContext().getPackageManager())),
                "", FrameContext.getString(R.string.i_know));
        // Cancelling is prevented, so closing depends on the callback, which dismisses the dialog
        // on the right button.
        dialog.setPreventCancel(true);
        // The callback receives this dialog instance so it can dismiss it directly.
        dialog.setCallback(new MicPermissionDialogCallback(MicPermissionDialogProvider.this, dialog));
        return dialog;
    }

}
