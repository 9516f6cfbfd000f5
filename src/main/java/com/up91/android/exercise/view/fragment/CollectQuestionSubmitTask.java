/*
 * Grades and saves the answer to a collected question. Then, only when the explanation is to be
 * shown, it records the question list and the current id in the collect cache, loads notes or the
 * explanation, submits the answer through the fragment, hides the commit button and posts a header
 * timer update.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.AsyncJob;
import com.up91.android.exercise.service.model.question.SpCollectQuestion;

class CollectQuestionSubmitTask extends AsyncJob<Void> {
    final CollectQuestionFragment fragment;
    CollectQuestionSubmitTask(CollectQuestionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public Void call() throws Exception {
        fragment.question.getUserAnswer().checkCorrectAnswer(fragment.question.getSubQuestions(), fragment.question.getCorrectAnswer());
        fragment.question.getUserAnswer().save();
        return null;
    }
    @Override
    protected void onSuccess(Void result) throws Exception {
        super.onSuccess(result);
        fragment.questionAdapter.notifyDataSetChanged();
        if (fragment.question.getUserAnswer().isShowExplanation()) {
            // The cached entry is created once and reused, so later submissions store their id
            // list and current id in the same object under cacheKey.
            if (fragment.collectQuestion == null) {
                fragment.collectQuestion = new SpCollectQuestion();
            }

            fragment.collectQuestion.setQuestionIdList(fragment.questionParam.getQuestionIds());
            fragment.collectQuestion.setQuestionId(fragment.questionId);
            fragment.collectCache.put(fragment.cacheKey, fragment.collectQuestion);
            if (fragment.question.isHasGetNoteData()) {
                fragment.loadNotes();
            } else {
                fragment.loadExplanation();
            }
            fragment.submitAnswer(fragment.question.getUserAnswer());
            fragment.commitButton.setVisibility(View.GONE);
            if (fragment.question.isGroup()) {
                fragment.bodyListView.smoothScrollToPosition(0);
            }
            EventBus.post("UPDATE_HEADER_TIMER");
        }
    }
}
