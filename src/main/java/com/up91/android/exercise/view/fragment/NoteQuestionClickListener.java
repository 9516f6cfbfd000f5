package com.up91.android.exercise.view.fragment;

import android.view.View;

class NoteQuestionClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Clears the error view and shows the progress before asking the server again for the
        // same question.
        fragment.hideLoading();
        fragment.loadingProgress.show();
        fragment.loadQuestionFromServer(questionId);
    }

    NoteQuestionClickListener(final MyNoteQuestionExerciseFragment fragment, final int questionId) {
        this.fragment = fragment;
        this.questionId = questionId;
    }

    final MyNoteQuestionExerciseFragment fragment;
    final int questionId;
}
