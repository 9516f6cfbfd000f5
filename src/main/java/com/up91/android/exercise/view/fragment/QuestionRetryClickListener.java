/*
 * Retry action for a question that failed to load. It swaps the loading view for the progress
 * indicator and requests the stored question id from the server again.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class QuestionRetryClickListener implements View.OnClickListener {
    final BaseRaceQuestionFragment base;
    final int questionId;

    QuestionRetryClickListener(BaseRaceQuestionFragment base, int questionId) {
        this.base = base;
        this.questionId = questionId;
    }

    @Override
    public void onClick(View v) {
        base.hideLoading();
        base.loadingProgress.show();
        base.loadQuestionFromServer(questionId);
    }
}
