/*
 * Animates RingProgressBar's drawn percentage toward its target, one frame every 30 ms on the
 * view's message queue. Each frame moves drawPerCent by 1 plus an eighth of the remaining gap,
 * updates the text and redraws. When the two values match, it clears isPlaying so that setPerCent
 * can post it again.
 */
package com.nd.up91.module.exercise.view.widget;

import android.util.Log;

class ProgressAnimator implements Runnable {
    final RingProgressBar progressBar;

    ProgressAnimator(RingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        Log.i("DDDD", "mDrawPerCent=" + progressBar.drawPerCent + ",mPerCent=" + progressBar.perCent);

        if (progressBar.drawPerCent < progressBar.perCent) {
            // Going from 0 toward 80, the steps are 11, 9, 8 and so on, shrinking as the gap
            // closes, so the ring slows near the target.
            progressBar.drawPerCent += 1 + ((progressBar.perCent - progressBar.drawPerCent) >> 3);
            if (progressBar.drawPerCent > progressBar.perCent) {
                progressBar.drawPerCent = progressBar.perCent;
            }

        } else if (progressBar.drawPerCent > progressBar.perCent) {
            progressBar.drawPerCent -= 1 + ((progressBar.drawPerCent - progressBar.perCent) >> 3);
            if (progressBar.drawPerCent < progressBar.perCent) {
                progressBar.drawPerCent = progressBar.perCent;
            }
        }
        Log.i("DDDD", "isShowTxtAnim=" + progressBar.showTxtAnim + ",mDrawPerCent=" + progressBar.drawPerCent + ",mPerCent=" + progressBar.perCent);
        // With showTxtAnim off, the label jumps straight to the target while the ring still
        // animates.
        progressBar.setPerText(progressBar.showTxtAnim ? progressBar.drawPerCent : progressBar.perCent);

        progressBar.invalidate();

        // perCent is reread every frame, so a new target set mid-run is followed by the same loop.
        if (progressBar.drawPerCent != progressBar.perCent) {
            progressBar.postDelayed(this, 30);
        } else {
            progressBar.isPlaying = false;
            Log.i("DDDD", "isPlaying = false,,,==" + progressBar.isPlaying);
        }
    }
}
