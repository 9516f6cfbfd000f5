/*
 * Factory that the dialog helper calls to build a CommentEditDialogFragment whose arguments carry
 * the edit mode, the evaluation id and the course id.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class CommentEditFragmentFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final int evaluateId;
    final CourseCommentFragment fragment;
    final boolean isCommentEdit;

    CommentEditFragmentFactory(CourseCommentFragment courseCommentFragment, boolean isCommentEdit, int evaluateId) {
        fragment=courseCommentFragment;
        this.isCommentEdit = isCommentEdit;
        this.evaluateId = evaluateId;
    }

    @Override
    public DialogFragment create() {
        CommentEditDialogFragment dialogFragment = new CommentEditDialogFragment();
        Bundle extras = new Bundle();
        extras.putBoolean("IS_COMMENT_EDIT", isCommentEdit);
        extras.putInt("EVALUATE_ID", evaluateId);
        // The course id is read from the comment fragment when create runs, not when the factory
        // is built, so a later change to it is picked up.
        extras.putInt("COURSE_ID", fragment.courseId);
        dialogFragment.setArguments(extras);
        return dialogFragment;
    }
}
