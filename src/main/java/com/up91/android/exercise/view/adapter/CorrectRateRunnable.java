/*
 * Sets the circular progress view of a right-rate holder to the owning adapter's overall correct
 * rate, reading that rate only when the posted task runs.
 */
package com.up91.android.exercise.view.adapter;

class CorrectRateRunnable implements Runnable {
    final SmartStatisticsAdapter owner;
    final SmartStatisticsAdapter.RightRateHolder holder;

    CorrectRateRunnable(SmartStatisticsAdapter owner, SmartStatisticsAdapter.RightRateHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.progressView.setProgress(this.owner.statistics.getCorrectRate());
    }
}
