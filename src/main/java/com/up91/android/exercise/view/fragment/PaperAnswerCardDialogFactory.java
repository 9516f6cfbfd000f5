/*
 * Builds the paper answer-card dialog from the paper exercise fragment's state at call time: type,
 * data policy, question count and current page, plus the paper info used to split questions into
 * parts.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class PaperAnswerCardDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {
    PaperAnswerCardDialogFactory(final PaperExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DialogFragment create() {
        return PaperAnswerCardDialogFragment.newInstance(
                fragment.exercise.getExerciseType(),
                fragment.exercise.getDataPolity(),
                fragment.questionIds.size(),
                fragment.viewPager.getCurrentItem(), fragment.paperInfo);
    }

    final PaperExerciseFragment fragment;
}
