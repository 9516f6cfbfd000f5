/*
 * Background job that saves the current answer and the race resume state, then posts
 * QUESTION_CHANGE_POSITION on success if the owning fragment is still active.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.AsyncJob;
import com.up91.android.exercise.service.model.RaceContinueState;

class SaveRaceProgressTask extends AsyncJob<Void> {
    SaveRaceProgressTask(PaperQuestionFragment owner) {
        this.owner = owner;
    }

    final PaperQuestionFragment owner;

    @Override
    public Void call() throws Exception {
        return saveProgress();
    }

    public Void saveProgress() throws Exception {
        owner.question.getUserAnswer().save();
        RaceContinueState progress = owner.questionParam.getRaceContinueState();
        // The saved position is position + 1 and the posted value is position + 2; position 4
        // saves 5 and posts 6.
        progress.setQuestionPosition(owner.position + 1);
        progress.save();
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
