/*
 * Factory that builds the payment dialog from the buy dialog's pay info.
 */
package com.nd.android.lesson.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class CoursePayFragmentFactory implements DialogHelper.FragmentFactory<DialogFragment> {
    final CourseBuyDialogFragment fragment;

    CoursePayFragmentFactory(CourseBuyDialogFragment courseBuyDialogFragment) {
        fragment=courseBuyDialogFragment;
    }

    @Override
    public DialogFragment create() {
        // The checked chapters are stored in the pay info at create time, so the payment dialog
        // gets the selection as it stands when it opens.
        fragment.payInfo.setChapters(fragment.chapters);
        return CoursePayDialogFragment.newInstance(fragment.payInfo);
    }
}
