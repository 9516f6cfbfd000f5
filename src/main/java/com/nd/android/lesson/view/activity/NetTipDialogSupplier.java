/*
 * Builds the mobile-network warning dialog for the record video screen, with cancel and
 * continue-playing buttons. It attaches a NetTipPlayCallback that resumes the player on confirm.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.frame.base.FrameContext;

class NetTipDialogSupplier implements DialogHelper.FragmentFactory<DialogFragment> {

    NetTipDialogSupplier(RecordVideoActivity recordVideoActivity) {
        activity = recordVideoActivity;
    }

    final RecordVideoActivity activity;

    @Override
    public DialogFragment create() {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(
                FrameContext.getString(R.string.net_tip),
                FrameContext.getString(R.string.see_video_net_notify_content),
                FrameContext.getString(R.string.cancel),
                FrameContext.getString(R.string.continue_play)
        );

        // The callback receives this supplier rather than the activity and reaches the player
        // through its activity field, which the constructor sets before any click can happen.
        CommonDialogFragment.ClickCallback callback = new NetTipPlayCallback(this);
        dialogFragment.setCallback(callback);
        return dialogFragment;
    }
}
