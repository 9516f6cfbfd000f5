/*
 * On click, clears the race state and resubmits the question IDs kept on the callback owner, so
 * the same list is sent again rather than a new one.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseQuestionIdsClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.fragment.clearRaceState();
        owner.fragment.submitQuestionIds(owner.questionIds);
    }

    ExerciseQuestionIdsClickListener(final ExerciseFragment.QuestionIdsCallback owner) {
        this.owner = owner;
    }

    final ExerciseFragment.QuestionIdsCallback owner;
}
