/*
 * Factory that the dialog helper uses to build the chapter purchase dialog from the pay info
 * captured when the factory is created.
 */
package com.nd.android.lesson.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class CourseBuyFragmentFactory implements DialogHelper.FragmentFactory<DialogFragment> {
    final CourseInfoFragment fragment;
    final CoursePayInfo payInfo;

    CourseBuyFragmentFactory(CourseInfoFragment courseInfoFragment, CoursePayInfo payInfo) {
        fragment = courseInfoFragment;
        this.payInfo = payInfo;
    }

    @Override
    public DialogFragment create() {
        // Each call builds a new dialog instance from the same pay info.
        return CourseBuyDialogFragment.newInstance(payInfo);
    }
}
