package com.up91.android.exercise.view.fragment;

import android.view.View;

/**
 * Clears state, then resets the questions using the owner's current question ids.
 */
class ExerciseResetClickListener implements View.OnClickListener {
    ExerciseResetClickListener(SmartExerciseFragment$3 owner) {
        this.owner = owner;
    }

    final SmartExerciseFragment$3 owner;

    @Override
    public void onClick(View v) {
        owner.this$0.clearState();
        owner.this$0.resetQuestions(owner.this$0.questionIds);
    }
}
