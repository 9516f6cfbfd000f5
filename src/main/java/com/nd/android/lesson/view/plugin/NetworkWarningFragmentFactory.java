/*
 * Builds the network warning dialog shown before a resource opens, with cancel and continue-play
 * buttons. Its clicks go to a NetworkWarningCallback that reads this factory's resource.
 */
package com.nd.android.lesson.view.plugin;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

final class NetworkWarningFragmentFactory implements DialogHelper.FragmentFactory<DialogFragment> {
   final PlatformResource resource;

   NetworkWarningFragmentFactory(PlatformResource resource) {
      this.resource = resource;
   }

   @Override
   public DialogFragment create() {
      CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(FrameContext.getString(R.string.net_tip), FrameContext.getString
            (R.string.see_video_net_notify_content), FrameContext.getString(R.string.cancel), FrameContext.getString(R.string.continue_play));
      // The callback keeps a reference to this factory and reads resource from it only when the
      // continue button is pressed.
      dialogFragment.setCallback(new NetworkWarningCallback(this));
      return dialogFragment;
   }
}
