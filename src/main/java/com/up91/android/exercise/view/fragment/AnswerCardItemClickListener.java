/*
 * Handles a tap on an answer-card cell. It broadcasts the chosen question's position on the event
 * bus and then closes the answer-card dialog.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.commons.bus.EventBus;

class AnswerCardItemClickListener implements AdapterView.OnItemClickListener {
    final AnswerCardDialogFragment fragment;

    AnswerCardItemClickListener(AnswerCardDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are posted 1-based, so tapping cell 0 posts 1.
        EventBus.post("QUESTION_CHANGE_POSITION", position+1);
        fragment.dismiss();
    }
}
