/*
 * Builds the dialog shown before playing video on a mobile network, with a network tip title, a
 * notice, and cancel and continue-play buttons. The given CourseVideoNetworkMobilePlugin is set as
 * the dialog's callback. Prevent-cancel is switched on before the dialog is returned.
 */
package com.nd.android.lesson.view.plugin;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.frame.base.FrameContext;

class NetworkMobileDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final CourseVideoNetworkMobilePlugin plugin;

    NetworkMobileDialogFactory(CourseVideoNetworkMobilePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public DialogFragment create() {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(
                FrameContext.getString(R.string.net_tip),
                FrameContext.getString(R.string.see_video_net_notify_content),
                FrameContext.getString(R.string.cancel),
                FrameContext.getString(R.string.continue_play)
        );
        dialogFragment.setPreventCancel(true);
        dialogFragment.setCallback(plugin);
        return dialogFragment;
    }
}
