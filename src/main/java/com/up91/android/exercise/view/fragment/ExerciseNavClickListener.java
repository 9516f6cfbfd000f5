/*
 * On click, clears the race state first and then has the exercise fragment, reached through the
 * callback owner, sync the server time.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseNavClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.fragment.clearRaceState();
        owner.fragment.syncServerTime();
    }

    ExerciseNavClickListener(final ExerciseFragment.ServerTimeCallback owner) {
        this.owner = owner;
    }

    final ExerciseFragment.ServerTimeCallback owner;
}
