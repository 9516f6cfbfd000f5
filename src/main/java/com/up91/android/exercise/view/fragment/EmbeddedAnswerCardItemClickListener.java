package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.commons.bus.EventBus;

class EmbeddedAnswerCardItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    EmbeddedAnswerCardItemClickListener(final AnswerCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> view, View view1, int index, long l) {
        // The event carries a one-based position: tapping index 0 posts 1.
        EventBus.post("QUESTION_CHANGE_POSITION", Integer.valueOf(index + 1));
    }

    final AnswerCardFragment fragment;
}
