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
        // Side effect: currentPosition holds whichever position getItem built last.
        fragment.currentPosition = position;
        // Every page gets the shared question list and progress, plus its own position.
        return QuestionFragment.newInstance(new QuestionParam(
                fragment.exerciseInfo.getCourseId(),
                position,
                fragment.serialId,
                fragment.questions,
                fragment.exerciseInfo.getShowPolity(),
                fragment.unusualState,
                fragment.progress,
                fragment.exerciseInfo.getExerciseType()
        ));
    }

    final ExerciseFragment fragment;
}
