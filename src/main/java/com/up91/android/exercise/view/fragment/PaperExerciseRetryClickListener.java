/*
 * On click, clears the paper exercise's race state and then reloads its questions from the server,
 * matching the reset listener step for step.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class PaperExerciseRetryClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.fragment.clearRaceState();
        owner.fragment.loadRemoteQuestions();
    }

    PaperExerciseRetryClickListener(final PaperExerciseFragment.RemoteQuestionsCallback owner) {
        this.owner = owner;
    }

    final PaperExerciseFragment.RemoteQuestionsCallback owner;
}
