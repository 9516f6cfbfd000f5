/*
 * Holds the owner fragment and the question id fixed at construction, and on each click drives the
 * owner to reload that same question.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class QuestionLoadRetryClickListener implements View.OnClickListener {
    QuestionLoadRetryClickListener(BaseQuestionFragment owner, int questionId) {
        this.owner = owner;
        this.questionId = questionId;
    }

    final BaseQuestionFragment owner;
    final int questionId;

    /**
     * Shows content, refreshes the loader, then reloads the captured question id.
     */
    @Override
    public void onClick(View v) {
        owner.showContent();
        owner.loader.show();
        owner.retryQuestion(questionId);
    }
}
