/*
 * Retries loading one question: hides the loading view, shows the progress indicator, then reloads
 * from the server with the question id captured when the listener was created.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseRaceQuestionFragment fragment;
    final int questionId;

    RetryClickListener(BaseRaceQuestionFragment baseRaceQuestionFragment, int questionId) {
        this.fragment = baseRaceQuestionFragment;
        this.questionId = questionId;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.hideLoading();
        this.fragment.loadingProgress.show();
        this.fragment.loadQuestionFromServer(this.questionId);
    }
}
