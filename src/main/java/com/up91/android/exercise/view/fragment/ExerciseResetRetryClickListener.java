/*
 * Retry handler doing the same as the reset handler: clear the owner's race state, then resubmit
 * the owner's selected question ids.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseResetRetryClickListener implements View.OnClickListener {
    ExerciseResetRetryClickListener(SmartExerciseFragment owner) {
        this.owner = owner;
    }

    final SmartExerciseFragment owner;

    @Override
    public void onClick(View v) {
        owner.clearRaceState();
        owner.submitQuestionIds(owner.selectedQuestionIds);
    }
}
