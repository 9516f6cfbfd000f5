/*
 * On click, clears the race state and then reloads the question list from the server, through the
 * exercise fragment held by the callback owner.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseHomeClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.fragment.clearRaceState();
        owner.fragment.loadRemoteQuestions();
    }

    ExerciseHomeClickListener(final ExerciseFragment.RemoteQuestionsCallback owner) {
        this.owner = owner;
    }

    final ExerciseFragment.RemoteQuestionsCallback owner;
}
