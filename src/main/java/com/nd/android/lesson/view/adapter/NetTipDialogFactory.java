/*
 * Builds the mobile-data warning dialog shown by CatalogMenuAdapter.confirmMobileDataPlayback,
 * with a title, a message and cancel and continue-play buttons. The factory keeps the adapter and
 * the lesson that was tapped, and its create method wires the dialog's callback to a
 * LessonDialogRightListener built from this factory, which can reach both fields.
 */
package com.nd.android.lesson.view.adapter;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

class NetTipDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {
    final CatalogMenuAdapter adapter;
    final PlatformResource platformResource;

    NetTipDialogFactory(CatalogMenuAdapter adapter,PlatformResource platformResource) {
        this.adapter = adapter;
        this.platformResource = platformResource;
    }

    @Override
    public DialogFragment create() {
        CommonDialogFragment fragment = CommonDialogFragment.newInstance(
                FrameContext.getString(R.string.net_tip),
                FrameContext.getString(R.string.see_video_net_notify_content),
                FrameContext.getString(R.string.cancel),
                FrameContext.getString(R.string.continue_play));
        fragment.setCallback(new LessonDialogRightListener(this));
        return fragment;
    }
}
