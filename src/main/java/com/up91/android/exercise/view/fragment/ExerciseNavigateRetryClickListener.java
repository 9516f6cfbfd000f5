/*
 * Retry handler with the same two steps as the navigate handler: clear the owner's race state,
 * then load remote questions again.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseNavigateRetryClickListener implements View.OnClickListener {
    ExerciseNavigateRetryClickListener(SmartExerciseFragment owner) {
        this.owner = owner;
    }

    final SmartExerciseFragment owner;

    @Override
    public void onClick(View v) {
        owner.clearRaceState();
        owner.loadRemoteQuestions();
    }
}
