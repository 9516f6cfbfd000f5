/*
 * Exercise screen that hosts a MyNoteExerciseFragment and passes the launching intent's extras
 * straight through as the fragment's arguments.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;

import com.up91.android.exercise.view.fragment.MyNoteExerciseFragment;

public class MyNoteExerciseActivity extends ExerciseBaseActivity {
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        showFragment(MyNoteExerciseFragment.newInstance(getIntent().getExtras()));
    }
}
