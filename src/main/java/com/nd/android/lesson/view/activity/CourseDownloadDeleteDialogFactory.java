/*
 * Creates the confirmation dialog shown before deleting downloaded course resources, with cancel
 * on the left and confirm on the right. The callback it attaches receives this factory, and
 * through it the download activity whose selection it deletes.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class CourseDownloadDeleteDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final CourseDownloadActivity activity;

    CourseDownloadDeleteDialogFactory(CourseDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public DialogFragment create() {
        CommonDialogFragment dialog = CommonDialogFragment.newInstance(activity
                .getString(R.string.reminder_info), activity
                .getString(R.string.ensure_del_all_dwonloaded_res), activity
                .getString(R.string.cancel), activity.getString(R.string.ensure));
        dialog.setCallback(new CourseDownloadDeleteConfirmListener(this));
        return dialog;
    }
}
