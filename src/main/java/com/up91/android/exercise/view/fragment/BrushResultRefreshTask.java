/*
 * Folds the pending increments held in the dialog's question data into its totals, animates the
 * count texts and progress bars, clears the pending values and writes the data back to the cache.
 * The pending fields are reset to 0 after folding, so running the task twice still adds each
 * increment only once.
 */
package com.up91.android.exercise.view.fragment;

import com.up91.android.exercise.util.BrushQuestionCache;
import com.up91.android.exercise.util.CountFormatter;
import com.up91.android.exercise.util.TextAnimator;

class BrushResultRefreshTask implements Runnable {

    final BrushResultFragmentDialog dialog;
    BrushResultRefreshTask(BrushResultFragmentDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        // Example: a total of 10 with 3 pending becomes 13. The text animates from
        // formatIncrement(3) to "13", and the pending value returns to 0.
        if (dialog.questionData.getAddHasAnswerQuestion() != 0) {
            dialog.questionData.setHasAnswerQuestionCount(dialog.questionData.getAddHasAnswerQuestion() + dialog.questionData.getHasAnswerQuestionCount());
            TextAnimator.animate(dialog.hasAnswerCountText, CountFormatter.formatIncrement(dialog.questionData.getAddHasAnswerQuestion()), String.valueOf(dialog.questionData.getHasAnswerQuestionCount()));
            dialog.questionData.setAddHasAnswerQuestion(0);
        }

        // The right-answer increment is added even when it is 0, which leaves the count unchanged.
        dialog.questionData.setHasAnswerQuestionRightCount(dialog.questionData.getAddHasAnswerQuestionRight() + dialog.questionData.getHasAnswerQuestionRightCount());
        
        // The delta compares the data's progress with what the bar shows now. For example, data 40
        // and bar 25 give 15, which is animated toward 40. A delta of 0 sets the text at once.
        int deltaProgress = dialog.questionData.getHasAnswerQuestionRightProgress() - dialog.rightProgressView.getProgress();
        int targetProgress = dialog.questionData.getHasAnswerQuestionRightProgress();
        if (deltaProgress != 0) {
            TextAnimator.animate(dialog.hasAnswerRightCountText, CountFormatter.format(CountFormatter.formatIncrement(deltaProgress)), CountFormatter.format(targetProgress));
        }else {
            dialog.hasAnswerRightCountText.setText(CountFormatter.format(targetProgress));
        }
        
        dialog.questionData.setAddHasAnswerQuestionRight(0);
        
        // Bars are updated only for positive values, so a 0 leaves each bar where it was.
        if (dialog.questionData.getHasAnswerQuestionRightProgress() > 0) {
            dialog.rightProgressView.setProgress(dialog.questionData.getHasAnswerQuestionRightProgress());
        }
        if (dialog.questionData.getHasAnswerQuestionCount() > 0) {
            dialog.progressView.setProgress(dialog.questionData.getHasAnswerQuestionProgress());
        }
        
        // 把得到的提升保存
        if (dialog.questionData != null) {
            BrushQuestionCache.getInstance().save(dialog.getActivity(), dialog.questionData);
        }
    }

}
