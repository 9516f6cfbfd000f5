/*
 * Touch listener for the comment edit dialog that reports every touch as handled by returning
 * true, so the attached view consumes all events it gets.
 */
package com.nd.android.lesson.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class CommentEditTouchListener implements View.OnTouchListener {
    final CommentEditDialogFragment fragment;

    CommentEditTouchListener(CommentEditDialogFragment commentEditDialogFragment) {
        fragment = commentEditDialogFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        return true;
    }
}
