/*
 * Creates the network-tip dialog for the course download screen, with a cancel button and a
 * go-to-settings button. The attached callback routes the settings button to the user state's
 * openSetting.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class CourseDownloadNetDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final CourseDownloadActivity activity;

    CourseDownloadNetDialogFactory(CourseDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public DialogFragment create() {
        CommonDialogFragment dialog = CommonDialogFragment.newInstance(activity
                .getString(R.string.net_tip), activity
                .getString(R.string.download_res_net_notify_content), activity
                .getString(R.string.cancel), activity
                .getString(R.string.go_setting));
        dialog.setCallback(new CourseDownloadNetConfirmListener(this));
        return dialog;
    }
}
