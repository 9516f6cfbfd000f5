package com.up91.android.exercise.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.up91.android.exercise.view.exercise.QuestionParam;

class ExercisePagerAdapter extends BaseRaceExerciseFragment.PagerAdapterBase {
    ExercisePagerAdapter(final ExerciseFragment fragment, FragmentManager manager) {
        // The base adapter is an inner class, so it needs the fragment as its enclosing instance.
        fragment.super(manager);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // This records the page being created. With offscreen preloading, that can be a neighbour
        // of the visible page; setPrimaryItem then records the visible page.
        fragment.currentPosition = position;
        // Every page gets the shared question list and progress, plus its own position.
        return QuestionFragment.newInstance(new QuestionParam(
                fragment.exercise.getCourseId(),
                position,
                fragment.questionIds,
                fragment.questionIds,
                fragment.exercise.getShowPolity(),
                fragment.unusualState,
                fragment.continueState,
                fragment.exercise.getExerciseType()
        ));
    }

    final ExerciseFragment fragment;
}
