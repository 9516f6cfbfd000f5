/*
 * Cancel handler of the live course reminder dialog; onCancel has an empty body, so choosing
 * Cancel triggers nothing here.
 */
package com.hy.up91.android.edu.view.activity;

import com.hy.up91.android.edu.view.fragment.CommentDialogFragment;

class CourseLiveCancelListener implements CommentDialogFragment.CancelListener {

    final CourseLiveBuyDialogFactory parent;

    CourseLiveCancelListener(CourseLiveBuyDialogFactory parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {

    }

}
