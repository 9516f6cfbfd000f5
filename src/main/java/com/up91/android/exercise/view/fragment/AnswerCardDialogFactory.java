/*
 * Builds the answer-card dialog for DialogHelper each time create is called. The dialog takes the
 * exercise type, data policy, question count and the pager's current page from the exercise
 * fragment at that moment.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class AnswerCardDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {
    AnswerCardDialogFactory(final ExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DialogFragment create() {
        // Since the values are read here and not stored, the card opens on whatever page is
        // showing when the dialog is built.
        return AnswerCardDialogFragment.newInstance(
                fragment.exercise.getExerciseType(),
                fragment.exercise.getDataPolity(),
                fragment.questionIds.size(),
                fragment.viewPager.getCurrentItem());
    }

    final ExerciseFragment fragment;
}
