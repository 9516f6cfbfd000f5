package com.up91.android.exercise.view.fragment;

import android.view.View;

class QuestionRetryClickListener implements View.OnClickListener {
    final BaseRaceQuestionFragment$2 base;

    QuestionRetryClickListener(BaseRaceQuestionFragment$2 base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        // Clears the current error view and shows progress before loading the same question id
        // again.
        base.outer.hideLoading();
        base.outer.loadingProgress.startLoading();
        base.outer.loadQuestionFromServer(base.questionId);
    }
}
