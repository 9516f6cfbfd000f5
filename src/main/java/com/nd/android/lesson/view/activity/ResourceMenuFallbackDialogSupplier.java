/*
 * Builds the same resource menu dialog as ResourceMenuDialogSupplier, typed as a plain
 * DialogFragment, with a null first argument and the activity's current resource, course info and
 * offline flag.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.view.fragment.ResourceMenuDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class ResourceMenuFallbackDialogSupplier implements DialogHelper.FragmentFactory<DialogFragment> {
    final RecordVideoActivity activity;

    ResourceMenuFallbackDialogSupplier(RecordVideoActivity recordVideoActivity) {
        activity = recordVideoActivity;
    }

    @Override
    public DialogFragment create() {
        DialogFragment dialogFragment = ResourceMenuDialogFragment.newInstance(null,
                activity.resource, activity.courseInfo, activity.isOffLine);

        return dialogFragment;
    }
}
