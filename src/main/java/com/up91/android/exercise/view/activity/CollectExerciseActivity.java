/*
 * Shows CollectExerciseFragment built from the intent extras exactly as passed, with no check for
 * missing extras here.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;

import com.up91.android.exercise.view.fragment.CollectExerciseFragment;

public class CollectExerciseActivity extends ExerciseBaseActivity {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        showFragment(CollectExerciseFragment.newInstance(getIntent().getExtras()));        
    }
}
