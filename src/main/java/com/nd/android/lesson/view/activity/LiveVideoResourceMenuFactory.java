/*
 * Builds the resource menu dialog for the live screen on demand. It reads the activity's
 * platformResource and courseInfo as they are when the dialog is shown, not when the factory was
 * created.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.view.fragment.ResourceMenuDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

/**
 * 资料 {@link LiveVideoActivity}
 */
class LiveVideoResourceMenuFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final LiveVideoActivity activity;

    LiveVideoResourceMenuFactory(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public DialogFragment create() {
        return ResourceMenuDialogFragment.newInstance(
            null, activity.platformResource, activity.courseInfo, false);
    }
}
