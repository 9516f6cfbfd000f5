package com.up91.android.exercise.view.fragment;

import android.view.View;

class NoteQuestionClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Clears the note state and adapter items before reloading, so old notes never mix with
        // the new question's.
        owner.fragment.clearNoteState();
        owner.fragment.noteAdapter.clearItems();
        owner.fragment.loadQuestionFromServer(owner.questionId);
    }

    NoteQuestionClickListener(final MyNoteQuestionExerciseFragment.QuestionCallback owner) {
        this.owner = owner;
    }

    final MyNoteQuestionExerciseFragment.QuestionCallback owner;
}
