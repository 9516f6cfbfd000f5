package com.up91.android.exercise.view.fragment;

import android.view.View;

/**
 * Click handler that clears the owner's state, then retries the load.
 */
class ExerciseNavigateClickListener implements View.OnClickListener {
    ExerciseNavigateClickListener(SmartExerciseFragment$2 owner) {
        this.owner = owner;
    }

    final SmartExerciseFragment$2 owner;

    @Override
    public void onClick(View v) {
        owner.this$0.clearState();
        owner.this$0.retryLoad();
    }
}
