/*
 * Looks up the failure string only when run, not when built, so the text comes from the activity's
 * resources at that moment.
 */
package com.nd.up91.module.exercise.view;

import com.nd.hy.android.exercise.R;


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
        owner.showToast(owner.getString(R.string.exercise_submit_fail));
    }
}
