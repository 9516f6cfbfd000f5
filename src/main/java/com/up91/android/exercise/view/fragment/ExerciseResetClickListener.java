/*
 * Click handler that clears the owner's race state and then resubmits the owner's currently
 * selected question ids.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseResetClickListener implements View.OnClickListener {
    ExerciseResetClickListener(SmartExerciseFragment owner) {
        this.owner = owner;
    }

    final SmartExerciseFragment owner;

    @Override
    public void onClick(View v) {
        owner.clearRaceState();
        owner.submitQuestionIds(owner.selectedQuestionIds);
    }
}
