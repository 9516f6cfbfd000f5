/*
 * Handles the add-note button. It first sets hasMore from whether the user already has notes, then
 * either shows the login prompt to an unregistered user or opens an empty note editor for the
 * current course and question.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;

class NoteAddClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        // hasMore ends up true only when myNotes is null or empty; with two notes, for example, it
        // becomes false.
        if (fragment.myNotes != null && fragment.myNotes.size() > 0) {
            fragment.hasMore = false;
        } else {
            fragment.hasMore = true;
        }
        boolean isUserhide = AssistModule.INSTANCE.isNoneRegisterState();
        if (isUserhide) {
            // The window animation is switched off before the login dialog opens over this one.
            if (fragment.getDialog() != null && fragment.getDialog().getWindow() != null) {
                fragment.getDialog().getWindow().setWindowAnimations(0);
            }
            AssistUtils.showLoginDialog(fragment.getChildFragmentManager());
        } else {
            NoteEditDialogFragment.newInstance("", fragment.courseId, fragment.questionId, fragment.hasMore).show(fragment.getActivity().getSupportFragmentManager(), null);
        }
    }

    NoteAddClickListener(final NoteFragment fragment) {
        this.fragment = fragment;
    }

    final NoteFragment fragment;
}
