package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.view.dialog.DialogHelper;

/**
 * Builds a new answer card dialog each time the helper asks for one.
 */
class AnswerCardDialogProvider implements DialogHelper.DialogFactory<DialogFragment> {
    AnswerCardDialogProvider(SmartExerciseFragment owner) {
        this.owner = owner;
    }

    final SmartExerciseFragment owner;

    @Override
    public DialogFragment createDialog() {
        // The count and current item are read here, so the card matches the list and page at the
        // moment it opens.
        return AnswerCardDialogFragment.newInstance(owner.params.getExerciseType(),
                owner.params.getDataPolity(), owner.questionList.size(),
                owner.viewPager.getCurrentItem());
    }
}
