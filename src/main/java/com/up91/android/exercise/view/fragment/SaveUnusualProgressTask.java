/*
 * Background job that saves the current answer, then writes position + 1 into whichever unusual
 * and continue race states the question parameters hold. On success it posts
 * QUESTION_CHANGE_POSITION with position + 2 if the owner is still active.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.AsyncJob;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.RaceUnusualState;

class SaveUnusualProgressTask extends AsyncJob<Void> {
    SaveUnusualProgressTask(QuestionFragment owner) {
        this.owner = owner;
    }

    final QuestionFragment owner;

    @Override
    public Void call() throws Exception {
        return saveProgress();
    }

    public Void saveProgress() throws Exception {
        owner.question.getUserAnswer().save();
        RaceUnusualState progress = owner.questionParam.getRaceUnusualState();
        // Each state may be absent and is saved on its own, so both, one or neither is updated.
        if (progress != null) {
            progress.setQuestionPosition(owner.position + 1);
            progress.save();
        }

        RaceContinueState raceProgress = owner.questionParam.getRaceContinueState();
        if (raceProgress != null) {
            raceProgress.setQuestionPosition(owner.position + 1);
            raceProgress.save();
        }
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
