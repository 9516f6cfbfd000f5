/*
 * Lets DialogHelper build the comment edit dialog on demand, passing the edit flag and the
 * plugin's current course id to the fragment as arguments.
 */
package com.nd.android.lesson.view.plugin;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.view.fragment.CommentEditDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class CommentEditFragmentFactory implements DialogHelper.FragmentFactory<DialogFragment> {
    final CsFloatingPlugin plugin;
    final boolean isCommentEdit;

    CommentEditFragmentFactory(CsFloatingPlugin plugin, boolean commentEdit) {
        this.plugin = plugin;
        isCommentEdit = commentEdit;
    }

    @Override
    public DialogFragment create() {
        CommentEditDialogFragment fragment = new CommentEditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_COMMENT_EDIT", isCommentEdit);
        // The course id is read each time create runs, not when the factory is built, so it
        // reflects the plugin's course info at show time.
        bundle.putInt("COURSE_ID", Integer.valueOf(plugin.getCourseInfo().getCourseId()));
        fragment.setArguments(bundle);
        return fragment;
    }
}
