/*
 * Creates the next-resource dialog from the record activity's course info and current resource.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.view.fragment.NextResourceDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class NextResourceDialogSupplier implements DialogHelper.FragmentFactory<DialogFragment> {
    final RecordVideoActivity activity;

    NextResourceDialogSupplier(RecordVideoActivity recordVideoActivity) {
        activity = recordVideoActivity;
    }

    @Override
    public DialogFragment create() {

        // Both values are read when create runs, not when the supplier is built, so the dialog
        // reflects the activity's state at show time.
        NextResourceDialogFragment dialogFragment = NextResourceDialogFragment.newInstance(
                activity.courseInfo,
                activity.resource);

        return dialogFragment;
    }
}
