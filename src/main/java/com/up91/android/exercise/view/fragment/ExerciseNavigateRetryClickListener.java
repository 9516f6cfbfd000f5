package com.up91.android.exercise.view.fragment;

import android.view.View;

/**
 * Same action as ExerciseNavigateClickListener: clear state, then retry the load.
 */
class ExerciseNavigateRetryClickListener implements View.OnClickListener {
    ExerciseNavigateRetryClickListener(SmartExerciseFragment$2 owner) {
        this.owner = owner;
    }

    final SmartExerciseFragment$2 owner;

    @Override
    public void onClick(View v) {
        owner.this$0.clearState();
        owner.this$0.retryLoad();
    }
}
