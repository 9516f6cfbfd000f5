package com.up91.android.exercise.view.fragment;

import android.view.View;

class QuestionRetryClickListenerAlt implements View.OnClickListener {
    QuestionRetryClickListenerAlt(BaseQuestionFragment owner, int questionId) {
        this.owner = owner;
        this.questionId = questionId;
    }

    final BaseQuestionFragment owner;
    final int questionId;

    /**
     * Same steps as QuestionLoadRetryClickListener: show content, refresh, reload the captured id.
     */
    @Override
    public void onClick(View v) {
        owner.showContent();
        owner.loader.show();
        owner.retryQuestion(questionId);
    }
}
