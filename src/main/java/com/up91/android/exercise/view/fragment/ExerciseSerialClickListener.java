/*
 * On click, clears the race state and reloads questions from the server using the exercise serial
 * stored on the callback owner.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseSerialClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.fragment.clearRaceState();
        owner.fragment.loadRemoteQuestionBySerial(owner.exerciseSerial);
    }

    ExerciseSerialClickListener(final ExerciseFragment.SerialQuestionsCallback owner) {
        this.owner = owner;
    }

    final ExerciseFragment.SerialQuestionsCallback owner;
}
