/*
 * Builds the continue-exercise dialog from the fragment's saved continue state. It formats the
 * question position into a localized message and passes the same position to the dialog.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.up91.android.exercise.R;

class ContinueDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {
    ContinueDialogFactory(final ExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DialogFragment create() {
        int position = fragment.continueState.getQuestionPosition();
        // A stored position of 0 is shown as 1, so the message never names question 0; any other
        // value, such as 5, passes through unchanged.
        if (position == 0) {
            position = position + 1;
        }
        String message = fragment.getResources().getString(R.string.dialog_continue_exercise, position);
        String title = fragment.getResources().getString(R.string.tip_title);
        return ContinueDialogFragment.newInstance(title, message, position);
    }

    final ExerciseFragment fragment;
}
