/*
 * Factory handed to DialogHelper that builds a new course purchase dialog for the fixed pay info
 * each time create is called.
 */
package com.nd.android.lesson.view.adapter;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.view.fragment.CourseBuyDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

final class CourseBuyDialogSupplier implements DialogHelper.FragmentFactory<DialogFragment> {

    final CoursePayInfo payInfo;

    CourseBuyDialogSupplier(CoursePayInfo payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    public DialogFragment create() {
        return CourseBuyDialogFragment.newInstance(payInfo);
    }
}
