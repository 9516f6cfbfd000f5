/*
 * On any click, stops the exercise timer and then saves progress on the shared fragment, whichever
 * view was clicked.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

class BaseExerciseClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.stopTimer();
        fragment.saveProgress();
    }

    BaseExerciseClickListener(final BaseExerciseFragment fragment) {
        this.fragment = fragment;
    }

    final BaseExerciseFragment fragment;
}
