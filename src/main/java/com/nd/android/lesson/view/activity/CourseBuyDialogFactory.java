/*
 * Builds the course payment dialog on demand. It first stores the activity's current chapters list
 * in payInfo, so the dialog is created from whatever selection the chapter listener last
 * collected.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.view.fragment.CoursePayDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class CourseBuyDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final CourseBuyActivity activity;

    CourseBuyDialogFactory(CourseBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public DialogFragment create() {
        activity.payInfo.setChapters(activity.chapters);
        return CoursePayDialogFragment.newInstance(activity.payInfo);
    }
}
