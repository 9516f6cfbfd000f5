package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class PaperAnswerCardDialogFactory implements DialogHelper.DialogCreator<DialogFragment> {
    PaperAnswerCardDialogFactory(final PaperExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DialogFragment create() {
        // Unlike the plain answer card, paperInfo is also passed, so the dialog can group
        // questions by part.
        return PaperAnswerCardDialogFragment.newInstance(
                fragment.exerciseInfo.getExerciseType(),
                fragment.exerciseInfo.getDataPolity(),
                fragment.questions.size(),
                fragment.viewPager.getCurrentItem(), fragment.paperInfo);
    }

    final PaperExerciseFragment fragment;
}
