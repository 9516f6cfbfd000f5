/*
 * Dismisses the note editor on click, the same action as NoteEditCloseListener, and holds no state
 * except the fragment.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class NoteEditDismissListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }

    NoteEditDismissListener(final NoteEditDialogFragment fragment) {
        this.fragment = fragment;
    }

    final NoteEditDialogFragment fragment;
}
