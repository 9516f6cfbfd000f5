package com.up91.android.exercise.view.fragment;

import java.util.List;

import com.nd.hy.android.hermes.assist.listener.StringListListener;

/**
 * Both additions and removals pass only the changed strings to submitFeedback, not the full
 * list.
 */
class NoteChangeListener implements StringListListener {
    NoteChangeListener(final MyNoteQuestionExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemsAdded(List<String> strings) {
        fragment.submitFeedback(strings);
    }

    @Override
    public void onItemsRemoved(List<String> strings) {
        fragment.submitFeedback(strings);
    }

    final MyNoteQuestionExerciseFragment fragment;
}
