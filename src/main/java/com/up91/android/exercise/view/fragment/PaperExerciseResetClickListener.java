/*
 * On click, clears race state and reloads the paper's questions from the server through the
 * callback owner's fragment, the same steps as the retry listener.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class PaperExerciseResetClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.fragment.clearRaceState();
        owner.fragment.loadRemoteQuestions();
    }

    PaperExerciseResetClickListener(final PaperExerciseFragment.RemoteQuestionsCallback owner) {
        this.owner = owner;
    }

    final PaperExerciseFragment.RemoteQuestionsCallback owner;
}
