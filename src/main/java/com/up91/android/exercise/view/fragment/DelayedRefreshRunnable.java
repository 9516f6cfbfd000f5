/*
 * Runnable that, when run, makes the owning fragment's submit control visible again.
 */
package com.up91.android.exercise.view.fragment;

class DelayedRefreshRunnable implements Runnable {
    DelayedRefreshRunnable(BaseExerciseFragment owner) {
        this.owner = owner;
    }

    final BaseExerciseFragment owner;

    @Override
    public void run() {
        owner.setSubmitVisible(true);
    }
}
