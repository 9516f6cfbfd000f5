/*
 * Builds the confirmation dialog shown before paying: a reminder title, a message that names the
 * course title, and cancel and ensure buttons.
 */
package com.nd.android.lesson.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class CoursePayConfirmFactory implements DialogHelper.FragmentFactory<DialogFragment> {
    final CoursePayDialogFragment fragment;

    CoursePayConfirmFactory(CoursePayDialogFragment coursePayDialogFragment) {
        fragment = coursePayDialogFragment;
    }

    @Override
    public DialogFragment create() {
        CommonDialogFragment commondialogfragment = CommonDialogFragment.newInstance(
                fragment.getString(R.string.reminder),
                String.format(fragment.getString(R.string.sure_to_buy_the_course), fragment.payInfo.getCourseTitle()),
                fragment.getString(R.string.cancel),
                fragment.getString(R.string.ensure));
        // The pay dialog fragment is set as the dialog's callback, so the user's button choice is
        // reported back to it.
        commondialogfragment.setCallback(fragment);

        return commondialogfragment;
    }
}
