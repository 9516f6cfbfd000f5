package com.nd.up91.module.exercise.view;

import com.nd.hy.android.exercise.ExerciseResources;

/**
 * Shows the submit failure string through owner.
 */
class SubmitFailRunnable implements Runnable {

    final PaperActivity owner;

    SubmitFailRunnable(PaperActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showToast(owner.getString(ExerciseResources.string.exercise_submit_fail));
    }
}
