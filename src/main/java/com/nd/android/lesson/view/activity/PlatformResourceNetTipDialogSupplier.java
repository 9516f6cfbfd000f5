/*
 * Builds the same mobile-network warning dialog text as NetTipDialogSupplier. Here the confirm
 * action is NetTipConfirmCallback, which posts the held platform resource to be opened and exits
 * the live screen, instead of resuming the current player.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

class PlatformResourceNetTipDialogSupplier implements DialogHelper.FragmentFactory<DialogFragment> {
    final RecordVideoActivity activity;
    final PlatformResource resource;

    PlatformResourceNetTipDialogSupplier(RecordVideoActivity recordVideoActivity, PlatformResource resource) {
        activity = recordVideoActivity;
        // The resource is kept here so the callback can attach it to the open event.
        this.resource = resource;
    }

    @Override
    public DialogFragment create() {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(
                FrameContext.getString(R.string.net_tip),
                FrameContext.getString(R.string.see_video_net_notify_content),
                FrameContext.getString(R.string.cancel),
                FrameContext.getString(R.string.continue_play)
                );

        // The callback gets this supplier so that it can reach both the activity and the resource.
        CommonDialogFragment.ClickCallback callback = new NetTipConfirmCallback(this);
        dialogFragment.setCallback(callback);
        return dialogFragment;
    }
}
