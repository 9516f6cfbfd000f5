/*
 * On click, calls the editor fragment's submitNote and does nothing else; the dialog stays open
 * unless submitNote closes it.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class NoteEditSaveListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.submitNote();
    }

    NoteEditSaveListener(final NoteEditDialogFragment fragment) {
        this.fragment = fragment;
    }

    final NoteEditDialogFragment fragment;
}
