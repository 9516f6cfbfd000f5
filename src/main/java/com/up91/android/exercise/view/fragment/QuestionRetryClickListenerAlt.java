package com.up91.android.exercise.view.fragment;

import android.view.View;

class QuestionRetryClickListenerAlt implements View.OnClickListener {
    QuestionRetryClickListenerAlt(BaseQuestionFragment$2 owner) {
        this.owner = owner;
    }

    final BaseQuestionFragment$2 owner;

    /**
     * Same steps as QuestionRetryClickListener2: show content, refresh, reload the captured id.
     */
    @Override
    public void onClick(View v) {
        owner.this$0.showContent();
        owner.this$0.loader.refresh();
        owner.this$0.loadQuestion(owner.val$questionId);
    }
}
