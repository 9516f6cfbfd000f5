/*
 * Exercise screen that hosts a SmartExerciseFragment and gives it the launching intent's
 * "EXERCISE_ACTIVITY_INTENT" bundle as arguments.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;

import com.up91.android.exercise.view.fragment.SmartExerciseFragment;

public class SmartExerciseActivity extends ExerciseBaseActivity {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        showFragment(SmartExerciseFragment.newInstance(getIntent().getBundleExtra("EXERCISE_ACTIVITY_INTENT")));
    }
}
