/*
 * Runnable that switches the countdown display to its finished state: it hides the progress bar
 * and its text, shows the timeout text, and then calls the timeout listener if one is set.
 */
package com.up91.android.exercise.view.widget;

import android.view.View;

class CountDownFinish implements Runnable {
    final CountDownTimer.CountDownTask countDownViews;

    CountDownFinish(CountDownTimer.CountDownTask countDownViews) {
        this.countDownViews = countDownViews;
    }

    @Override
    public void run() {
        countDownViews.countDownTimer.progressBar.setVisibility(View.INVISIBLE);
        countDownViews.countDownTimer.progressText.setVisibility(View.INVISIBLE);
        countDownViews.countDownTimer.timeoutText.setVisibility(View.VISIBLE);
        if (countDownViews.countDownTimer.timeOutListener != null) {
            countDownViews.countDownTimer.timeOutListener.onTimeOut();
        }
    }
}
