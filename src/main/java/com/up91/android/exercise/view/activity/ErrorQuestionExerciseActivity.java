/*
 * Shows ErrorQuestionExerciseFragment built from the intent extras; getLayoutId returns the same
 * activity_exercise layout the base class uses, so the fragment_container that showFragment
 * replaces is present.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;

import com.up91.android.exercise.R;
import com.up91.android.exercise.view.fragment.ErrorQuestionExerciseFragment;

/**
 * 错题本的刷题界面
 */
public class ErrorQuestionExerciseActivity extends ExerciseBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        showFragment(ErrorQuestionExerciseFragment.newInstance(getIntent().getExtras()));
    }
}
