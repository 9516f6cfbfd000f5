/*
 * Builds the dialog shown when video playback finds no network connection, with an error title, a
 * message, and retry and OK buttons. The given CourseVideoNetworkNotConnectPlugin becomes the
 * dialog's callback, and prevent-cancel is switched on before the dialog is returned.
 */
package com.nd.android.lesson.view.plugin;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.frame.base.FrameContext;

class NetworkNotConnectDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final CourseVideoNetworkNotConnectPlugin plugin;

    NetworkNotConnectDialogFactory(CourseVideoNetworkNotConnectPlugin plugin) {
        this.plugin = plugin;
    }


    @Override
    public DialogFragment create() {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(
                FrameContext.getString(R.string.plt_vd_network_network_err),
                FrameContext.getString(R.string.plt_vd_network_network_err_msg),
                FrameContext.getString(R.string.plt_vd_dlg_retry),
                FrameContext.getString(R.string.plt_vd_dlg_ok)
        );
        dialogFragment.setPreventCancel(true);
        dialogFragment.setCallback(plugin);
        return dialogFragment;
    }
}
