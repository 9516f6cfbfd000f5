/*
 * Consumes every touch on the view it is attached to by returning true, so no touch event passes
 * on from that view.
 */
package com.up91.android.exercise.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class NoteEditTouchBlocker implements android.view.View.OnTouchListener {
    NoteEditTouchBlocker(final NoteEditDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    final NoteEditDialogFragment fragment;
}
