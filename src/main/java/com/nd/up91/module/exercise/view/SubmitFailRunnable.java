package com.nd.up91.module.exercise.view;

import com.nd.hy.android.exercise.ExerciseResources;

/**
 * Shows the submit failure string through owner.this$0.
 */
class SubmitFailRunnable implements Runnable {

    final PaperActivity$5 owner;

    SubmitFailRunnable(PaperActivity$5 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.this$0.showMessage(owner.this$0.getString(ExerciseResources.string.exercise_submit_fail));
    }
}
