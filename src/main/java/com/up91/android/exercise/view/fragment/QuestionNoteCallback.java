/*
 * Forwards each change to the string list, whether items were added or removed, to the owner's
 * submitAnswers with the list the listener reports.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.hermes.assist.listener.StringListListener;

import java.util.List;

class QuestionNoteCallback implements StringListListener {
    QuestionNoteCallback(BaseQuestionFragment owner) {
        this.owner = owner;
    }

    final BaseQuestionFragment owner;

    @Override
    public void onItemsAdded(List<String> result) {
        owner.submitAnswers(result);
    }

    @Override
    public void onItemsRemoved(List<String> result) {
        owner.submitAnswers(result);
    }
}
