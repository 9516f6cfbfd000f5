/*
 * Builds the follow-check dialog for the share course screen. The positive "has attention" button
 * moves on through ShareAttentionListener, while the negative "try again" button goes to
 * ShareCommentTryAgainListener. Both listeners reach the activity through this factory's activity
 * field.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v4.app.DialogFragment;

import com.hy.up91.android.edu.view.fragment.CommentDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.up91.p137.R;

class ShareCommentDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final ShareCourseActivity activity;

    ShareCommentDialogFactory(ShareCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public DialogFragment create() {
        CommentDialogFragment dialog = CommentDialogFragment.newInstance(this.activity.getString(R.string.whether_attention_success), this.activity.getString(R.string.if_failure_please_try_agin));
        dialog.setNegativeButton(this.activity.getString(R.string.try_agin), new ShareCommentTryAgainListener(this));
        dialog.setPositiveButton(this.activity.getString(R.string.has_attention), new ShareAttentionListener(this));
        return dialog;
    }
}
