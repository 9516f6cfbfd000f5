/*
 * On click, clears the paper exercise's race state and resubmits the question IDs held by the
 * callback owner.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class PaperExerciseQuestionsClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.fragment.clearRaceState();
        owner.fragment.submitQuestionIds(owner.questionIds);
    }

    PaperExerciseQuestionsClickListener(final PaperExerciseFragment.QuestionIdsCallback owner) {
        this.owner = owner;
    }

    final PaperExerciseFragment.QuestionIdsCallback owner;
}
