/*
 * On click, has the exercise fragment reached through the callback owner fetch the user's race
 * state; nothing is cleared first.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class ExerciseOpClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.fragment.fetchUserRaceState();
    }

    ExerciseOpClickListener(final ExerciseFragment.UserRaceStateCallback owner) {
        this.owner = owner;
    }

    final ExerciseFragment.UserRaceStateCallback owner;
}
