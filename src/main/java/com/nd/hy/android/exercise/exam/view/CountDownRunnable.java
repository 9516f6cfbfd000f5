/*
 * Runs an ExamDetailFragment's countdown once per second by reposting the fragment's
 * countdownRunnable on its handler. When the time runs out, it turns the action button into an
 * enter-exam button. If the fragment has no activity, the run does nothing and does not repost,
 * which ends the chain.
 */
package com.nd.hy.android.exercise.exam.view;

import android.text.Html;

import com.nd.hy.android.exercise.R;

class CountDownRunnable implements Runnable {
    final ExamDetailFragment fragment;

    CountDownRunnable(ExamDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            // The remaining time is shown before 1000 ms is subtracted. Example: a start of 2500
            // ms shows 2500, then 1500, then 500. The value then reaches -500, and the next tick
            // enables the button.
            if (fragment.countdownMillis > 0L) {
                fragment.scoreText.setText(
                    Html.fromHtml(
                        String.format(fragment.getResources().getString(R.string.exam_count_down),
                         fragment.formatCountdown(fragment.countdownMillis))));
                fragment.handler.postDelayed(fragment.countdownRunnable, 1000L);
                fragment.countdownMillis -= 1000L;
            } else {
                fragment.actionButton.setText(R.string.exam_enter_exam);
                fragment.actionButton.getBackground().setLevel(1);
                fragment.actionButton.setOnClickListener(fragment);
                fragment.scoreText.setText(
                    Html.fromHtml(
                        String.format(fragment.getResources().getString(R.string.exam_remain),
                        fragment.examInfo.getCanResitTimes())));
                fragment.handler.removeCallbacks(fragment.countdownRunnable);
            }
        }
    }
}
