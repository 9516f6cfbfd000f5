/*
 * Creates the resource menu dialog for the record screen, passing null as the first argument and
 * the activity's resource, course info and offline flag as read at create time.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.view.fragment.ResourceMenuDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class ResourceMenuDialogSupplier implements DialogHelper.FragmentFactory<DialogFragment> {
    final RecordVideoActivity activity;

    ResourceMenuDialogSupplier(RecordVideoActivity recordVideoActivity) {
        activity = recordVideoActivity;
    }

    @Override
    public DialogFragment create() {
        ResourceMenuDialogFragment dialogFragment = ResourceMenuDialogFragment.newInstance(null,
                activity.resource, activity.courseInfo, activity.isOffLine);
        return dialogFragment;
    }
}
