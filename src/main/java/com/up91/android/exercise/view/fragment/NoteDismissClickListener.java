/*
 * Closes the note dialog. Unless the dialog or its window is null, it first sets the window's
 * bottom-slide animation style.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import com.up91.android.exercise.R;


class NoteDismissClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (fragment.getDialog() != null && fragment.getDialog().getWindow() != null) {
            fragment.getDialog().getWindow().setWindowAnimations(R.style.NoteDialogFromBottomAnim);
        }
        fragment.dismiss();
    }

    NoteDismissClickListener(final NoteFragment fragment) {
        this.fragment = fragment;
    }

    final NoteFragment fragment;
}
