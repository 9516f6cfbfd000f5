/*
 * Handles a tap on a sub-question option. It flips the selection, updates the adapter and the
 * answer check, and recomputes whether the question counts as answered. For single-choice,
 * non-group questions it also locks the list, records the time and reveals the explanation. It
 * then enables commit and re-renders the question.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.SubQuestion;

import java.util.List;

class SubQuestionOptionClickListener implements AdapterView.OnItemClickListener {
    SubQuestionOptionClickListener(BaseQuestionFragment owner) {
        this.owner = owner;
    }

    final BaseQuestionFragment owner;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list's tag holds its SubQuestion, and that same object is the tag used below to find
        // the list again.
        SubQuestion subQuestion = (SubQuestion) adapterView.getTag();
        List<Boolean> optionSelectList = subQuestion.getOptionSelects();
        // A sub-question without a selection list ignores the tap.
        if (optionSelectList != null) {
            if (subQuestion.isSingleChoice()) {
                // Tapping the selected option of a single-choice item deselects it, leaving none
                // selected: with [false, true, false], tapping 1 gives all false, and tapping 2
                // gives [false, false, true].
                optionSelectList.set(position, !optionSelectList.get(position));

                for (int i = 0; i < optionSelectList.size(); i++) {
                    if (optionSelectList.get(i) && i != position) {
                        optionSelectList.set(i, false);
                    }
                }
            } else {
                optionSelectList.set(position, !optionSelectList.get(position));
            }

            owner.questionAdapter.updateSubQuestion(owner.question.getSubQuestions().indexOf(subQuestion), subQuestion);
            owner.question.checkAnswer(subQuestion, position, optionSelectList.get(position));

            UserAnswer userAnswer = owner.question.getUserAnswer();
            // Type 50 counts as done if any sub-question has a selection; other types look only at
            // the tapped sub-question.
            if (owner.question.getBaseQuestionType() == 50) {
                boolean hasCheck = false;
                for (SubQuestion subQuestion1 : owner.question.getSubQuestions()) {
                    if (subQuestion1.getOptionSelects() != null && subQuestion1.getOptionSelects().contains(true)) {
                        hasCheck = true;
                        break;
                    }
                }
                if (!hasCheck) {
                    userAnswer.setAnswerState(AnswerState.NONE);
                } else {
                    userAnswer.setAnswerState(AnswerState.DONE);
                }
            } else {
                if (!subQuestion.getOptionSelects().contains(true)) {
                    userAnswer.setAnswerState(AnswerState.NONE);
                } else {
                    userAnswer.setAnswerState(AnswerState.DONE);
                }
            }

            ListView listView = (ListView) owner.bodyListView.findViewWithTag(subQuestion);
            // The list is locked only when the answer is DONE and the list view is found by its
            // tag.
            if (subQuestion.isSingleChoice() && !owner.question.isGroup() &&
                    AnswerState.DONE == userAnswer.getAnswerState() && listView != null) {
                listView.setEnabled(false);
                listView.setSelector(R.color.white);
            }
            if (subQuestion.isSingleChoice() && !owner.question.isGroup()) {
                owner.timestamp = System.currentTimeMillis();
                // Time is measured from loadTime and truncated to seconds, so 9800 ms records 9;
                // this runs even when the tap cleared the selection.
                int costSeconds = (int) ((owner.timestamp - owner.loadTime) / 1000);
                userAnswer.setCostSeconds(costSeconds);
                userAnswer.setShowExplanation(true);
            }
            owner.commitButton.setEnabled(true);
            owner.showQuestion();
        }
    }
}
