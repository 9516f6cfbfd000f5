/*
 * Factory that DialogHelper calls to build the non-Wi-Fi warning dialog for one video resource.
 * Text comes from string resources through FrameContext, and the callback keeps this supplier so
 * that a continue tap can post this same resource. Each create call builds a new dialog and a new
 * listener.
 */
package com.nd.android.lesson.view.adapter;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

final class VideoNetTipDialogSupplier implements DialogHelper.FragmentFactory<DialogFragment> {

    final PlatformResource resource;

    VideoNetTipDialogSupplier(PlatformResource resource) {
        this.resource = resource;
    }

    @Override
    public DialogFragment create() {
        // Strings are passed in the order title, message, cancel label, continue label.
        CommonDialogFragment dialog = CommonDialogFragment.newInstance(FrameContext.getString(R.string.net_tip), FrameContext.getString(R.string.see_video_net_notify_content), FrameContext.getString(R.string.cancel), FrameContext.getString(R.string.continue_play));
        dialog.setCallback(new VideoNetTipDialogListener(this));
        return dialog;
    }
}
