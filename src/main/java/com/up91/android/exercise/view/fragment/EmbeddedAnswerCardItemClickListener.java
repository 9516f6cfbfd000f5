/*
 * Turns a tap on an embedded answer card's item into a "QUESTION_CHANGE_POSITION" event. The
 * host's handler subtracts one and moves the pager, so the tapped item's page opens.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.commons.bus.EventBus;

class EmbeddedAnswerCardItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    EmbeddedAnswerCardItemClickListener(final AnswerCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The event carries a one-based position: tapping position 0 posts 1.
        EventBus.post("QUESTION_CHANGE_POSITION", Integer.valueOf(position + 1));
    }

    final AnswerCardFragment fragment;
}
