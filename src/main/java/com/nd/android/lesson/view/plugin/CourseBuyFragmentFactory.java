/*
 * Lets DialogHelper build the course purchase dialog from the pay info supplied when the factory
 * was made.
 */
package com.nd.android.lesson.view.plugin;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.view.fragment.CourseBuyDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class CourseBuyFragmentFactory implements DialogHelper.FragmentFactory<DialogFragment> {
    final CsEntryPlugin plugin;
    final CoursePayInfo payInfo;

    CourseBuyFragmentFactory(CsEntryPlugin plugin, CoursePayInfo payInfo) {
        this.plugin = plugin;
        this.payInfo = payInfo;
    }

    @Override
    public DialogFragment create() {
        // A new dialog is built on each call, so every show gets a fresh fragment with the same
        // pay info.
        return CourseBuyDialogFragment.newInstance(payInfo);
    }
}
