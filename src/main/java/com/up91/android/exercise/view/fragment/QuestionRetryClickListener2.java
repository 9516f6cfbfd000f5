package com.up91.android.exercise.view.fragment;

import android.view.View;

class QuestionRetryClickListener2 implements View.OnClickListener {
    QuestionRetryClickListener2(BaseQuestionFragment$2 owner) {
        this.owner = owner;
    }

    final BaseQuestionFragment$2 owner;

    /**
     * Shows content, refreshes the loader, then reloads the captured question id.
     */
    @Override
    public void onClick(View v) {
        owner.this$0.showContent();
        owner.this$0.loader.refresh();
        owner.this$0.loadQuestion(owner.val$questionId);
    }
}
