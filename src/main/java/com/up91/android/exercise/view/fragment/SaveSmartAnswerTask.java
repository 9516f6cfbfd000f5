/*
 * Background job that saves the current question's user answer and, on success, posts
 * QUESTION_CHANGE_POSITION with position + 2 while the owner is active; position 0 posts 2.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.AsyncJob;

class SaveSmartAnswerTask extends AsyncJob<Void> {
    SaveSmartAnswerTask(SmartQuestionFragment owner) {
        this.owner = owner;
    }

    final SmartQuestionFragment owner;

    @Override
    public Void call() throws Exception {
        return saveProgress();
    }

    public Void saveProgress() throws Exception {
        owner.question.getUserAnswer().save();
        return null;
    }

    @Override
    protected void onSuccess(Void aVoid) throws Exception {
        super.onSuccess(aVoid);
        if (owner.isActive) {
            EventBus.post("QUESTION_CHANGE_POSITION", owner.position + 2);
        }
    }
}
