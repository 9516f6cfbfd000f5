/*
 * Turns a tap inside one part of the paper answer card into an absolute question number. It adds
 * the question counts of all earlier parts to the tap's position within its part, posts that
 * number on the event bus and closes the dialog.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.commons.bus.EventBus;

import java.util.HashMap;
import java.util.List;

class PaperAnswerCardClickListener implements android.widget.AdapterView.OnItemClickListener {
    PaperAnswerCardClickListener(final PaperAnswerCardDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //position:小标题中从0开始的题目位置；
        String partTitle = (String) adapterView.getTag();
        // The adapter view's tag holds the part title, and that title's index equals the number of
        // parts before it.
        int partPostion = fragment.paperInfo.getPaperPartTitle().indexOf(partTitle);
        int questionPositionCount = 0;
        HashMap<String, List<Integer>> partQuestionCategory = fragment.paperInfo.getPaperPartQuestionCategory();
        // Without category data, the offset stays 0 and only the position within the part is used.
        if (partQuestionCategory != null && partQuestionCategory.size() > 0) {
            for (int i = 0; i < partPostion; i++) {
                String pt = fragment.paperInfo.getPaperPartTitle().get(i);
                List<Integer> indexLists = partQuestionCategory.get(pt);
                questionPositionCount += indexLists.size();
            }

        }
        // The posted value is one-based. With earlier parts of 10 and 5 questions and position 2,
        // it is 10 + 5 + 2 + 1 = 18.
        EventBus.post("QUESTION_CHANGE_POSITION", Integer.valueOf(questionPositionCount + position + 1));
        fragment.dismiss();
    }

    final PaperAnswerCardDialogFragment fragment;
}
