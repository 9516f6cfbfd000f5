/*
 * Factory handed to the dialog helper: each create() call builds a new CommitDialogFragment from
 * the stored dialog type, title and message, so one provider can produce the dialog again whenever
 * it is asked.
 */
package com.up91.android.exercise.view.exercise;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.up91.android.exercise.view.fragment.CommitDialogFragment;

class CommitDialogProvider implements DialogHelper.FragmentFactory<DialogFragment> {
    final BaseExercise exercise;
    final CommitDialogType type;
    final String title;
    final String message;

    CommitDialogProvider(BaseExercise exercise, CommitDialogType type, String title, String message) {
        this.exercise = exercise;
        this.type = type;
        this.title = title;
        this.message = message;
    }

    @Override
    public DialogFragment create() {
        return CommitDialogFragment.newInstance(type, title, message);
    }
}
