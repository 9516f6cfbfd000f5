/*
 * On click, dismisses the note editing dialog; submitNote is not called, and no other fragment
 * state changes.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class NoteEditCloseListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }

    NoteEditCloseListener(final NoteEditDialogFragment fragment) {
        this.fragment = fragment;
    }

    final NoteEditDialogFragment fragment;
}
