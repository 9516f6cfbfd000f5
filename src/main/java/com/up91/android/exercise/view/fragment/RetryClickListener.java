package com.up91.android.exercise.view.fragment;

import android.view.View;

/**
 * Retry runs hideLoading, then shows the progress, then asks the server again for the same
 * question id.
 */
class RetryClickListener implements View.OnClickListener {
    final BaseRaceQuestionFragment$2 fragment;

    RetryClickListener(BaseRaceQuestionFragment$2 baseRaceQuestionFragment) {
        this.fragment = baseRaceQuestionFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.this$0.hideLoading();
        this.fragment.this$0.loadingProgress.show();
        this.fragment.this$0.loadQuestionFromServer(this.fragment.val$questionId);
    }
}
