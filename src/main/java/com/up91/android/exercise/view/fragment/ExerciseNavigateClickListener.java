/*
 * Click handler that resets the owner's race state and then starts a remote question load, in that
 * order.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseNavigateClickListener implements View.OnClickListener {
    ExerciseNavigateClickListener(SmartExerciseFragment owner) {
        this.owner = owner;
    }

    final SmartExerciseFragment owner;

    @Override
    public void onClick(View v) {
        owner.clearRaceState();
        owner.loadRemoteQuestions();
    }
}
