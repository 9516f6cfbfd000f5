package com.up91.android.exercise.view.fragment;

import android.view.View;

/**
 * Same action as PaperExerciseQuestionsClickListener: it clears race state and resubmits the
 * questionIds.
 */
class PaperExerciseQuestionsAltClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.fragment.clearRaceState();
        owner.fragment.submitQuestionIds(owner.questionIds);
    }

    PaperExerciseQuestionsAltClickListener(final PaperExerciseFragment.QuestionIdsCallback owner) {
        this.owner = owner;
    }

    final PaperExerciseFragment.QuestionIdsCallback owner;
}
