/*
 * Grades and stores the user's answer to a wrong-question entry, then refreshes the question view.
 * call checks the answer and, when the explanation is shown, updates errorQuestionType and saves
 * the question. onResult redraws the list and, in that same case, loads notes or the explanation
 * and refreshes the type display.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.AsyncJob;
import com.up91.android.exercise.service.model.AnswerState;

class SaveAnswerTask extends AsyncJob<Void> {
    SaveAnswerTask(final ErrorQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void call() throws Exception {
        // Grading has to come first, because the answer state read below is set by it.
        fragment.question.getUserAnswer().checkCorrectAnswer(fragment.question.getSubQuestions(),
                                                             fragment.question.getCorrectAnswer());
        if (fragment.question.getUserAnswer().isShowExplanation()) {
            // A right answer raises errorQuestionType by one, capped at 3: 1 becomes 2, and 3
            // stays 3. A wrong answer resets it to 1.
            if (AnswerState.RIGHT == fragment.question.getUserAnswer().getAnswerState()) {
                if (fragment.question.getErrorQuestionType() < 3) {
                    int addRightCount = fragment.question.getErrorQuestionType();
                    addRightCount += 1;
                    fragment.question.setErrorQuestionType(addRightCount);
                }
            } else {
                fragment.question.setErrorQuestionType(1);
            }
            // The updated value is copied onto the fragment's own errorQuestionType field.
            fragment.errorQuestionType = fragment.question.getErrorQuestionType();
            fragment.question.save();
        }
        // The user answer is saved in every case, even when the explanation is not shown.
        fragment.question.getUserAnswer().save();
        return null;
    }

    @Override
    protected void onResult(Void noUse) throws Exception {
        super.onResult(noUse);
        fragment.questionAdapter.notifyDataSetChanged();
        if (fragment.question.getUserAnswer().isShowExplanation()) {
            // Notes are loaded if note data was already fetched; otherwise the explanation is
            // loaded.
            if (fragment.question.isHasGetNoteData()) {
                fragment.loadNotes();
            } else {
                fragment.loadExplanation();
            }
            fragment.refreshQuestionIsOk();
            fragment.initNoteLists();
            fragment.reverseErrorQuestionType(fragment.question.getErrorQuestionType());
            // For group questions, the body list scrolls back to the top.
            if (fragment.question.isGroup()) {
                fragment.bodyListView.smoothScrollToPosition(0);
            }
            EventBus.post("UPDATE_COLLECTION");
        }
    }

    final ErrorQuestionFragment fragment;
}
