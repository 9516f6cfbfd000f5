/*
 * Runnable that refreshes the countdown views from the timer's totalTime and curTime: it picks the
 * icon level and warning state from how much time remains, shows the remaining count, and sets
 * progress to the elapsed percentage.
 */
package com.up91.android.exercise.view.widget;

class CountDownTick implements Runnable {
    final CountDownTimer.CountDownTask countDownViews;

    CountDownTick(CountDownTimer.CountDownTask countDownViews) {
        this.countDownViews = countDownViews;
    }

    @Override
    public void run() {
        // More than 5 left gives level 0, from 1 to 5 left gives level 1 plus warning, and nothing
        // left gives level 2.
        if(countDownViews.countDownTimer.totalTime - countDownViews.countDownTimer.curTime > 5){
            countDownViews.countDownTimer.lightningIcon.setImageLevel(0);
        }
        else if(countDownViews.countDownTimer.totalTime - countDownViews.countDownTimer.curTime > 0){
            countDownViews.countDownTimer.lightningIcon.setImageLevel(1);
            // The flag is set before setProgress below, so the warning colour already applies on
            // this tick.
            countDownViews.countDownTimer.progressBar.setWarning(true);
        }
        else{
            countDownViews.countDownTimer.lightningIcon.setImageLevel(2);
        }

        countDownViews.countDownTimer.progressText.setText(String.valueOf(countDownViews.countDownTimer.totalTime - countDownViews.countDownTimer.curTime));
        // Elapsed share as a percent: curTime 30 of totalTime 60 gives 50.
        countDownViews.countDownTimer.progressBar.setProgress((int) (countDownViews.countDownTimer.curTime * 100f / countDownViews.countDownTimer.totalTime));
    }
}
