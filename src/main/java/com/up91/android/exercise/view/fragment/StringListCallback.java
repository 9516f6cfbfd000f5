/*
 * Forwards changes from a string list listener to the fragment: both additions and removals pass
 * the received list to submitFeedback, so the fragment handles either change the same way.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.hermes.assist.listener.StringListListener;

import java.util.List;

class StringListCallback implements StringListListener {
    final BaseRaceQuestionFragment fragment;

    StringListCallback(BaseRaceQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.nd.hy.android.hermes.assist.listener.StringListListener
    public void onItemsAdded(List<String> list) {
        this.fragment.submitFeedback(list);
    }

    @Override // com.nd.hy.android.hermes.assist.listener.StringListListener
    public void onItemsRemoved(List<String> list) {
        this.fragment.submitFeedback(list);
    }
}
