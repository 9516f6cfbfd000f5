package com.up91.android.exercise.view.fragment;

import android.view.View;

/**
 * Same action as ExerciseResetClickListener: clear state, then reset with the current ids.
 */
class ExerciseResetRetryClickListener implements View.OnClickListener {
    ExerciseResetRetryClickListener(SmartExerciseFragment$3 owner) {
        this.owner = owner;
    }

    final SmartExerciseFragment$3 owner;

    @Override
    public void onClick(View v) {
        owner.this$0.clearState();
        owner.this$0.resetQuestions(owner.this$0.questionIds);
    }
}
