/*
 * Negative button of the follow-check dialog; pressing it calls the activity's openWeixinAndCopy,
 * the same step ShareCourseCallback runs.
 */
package com.hy.up91.android.edu.view.activity;

import com.hy.up91.android.edu.view.fragment.CommentDialogFragment;

class ShareCommentTryAgainListener implements CommentDialogFragment.CancelListener {

    final ShareCommentDialogFactory factory;

    ShareCommentTryAgainListener(ShareCommentDialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onCancel() {
        this.factory.activity.openWeixinAndCopy();
    }

}
