package com.up91.android.exercise.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.up91.android.exercise.view.exercise.QuestionParam;

class PaperExercisePagerAdapter extends BaseRaceExerciseFragment.PagerAdapterBase {
    PaperExercisePagerAdapter(final PaperExerciseFragment fragment, FragmentManager manager) {
        // The base adapter is an inner class, so the fragment serves as its enclosing instance.
        fragment.super(manager);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // This records the page being created. With offscreen preloading, that can be a neighbour
        // of the visible page; setPrimaryItem then records the visible page.
        fragment.currentPosition = position;
        // Unlike ExercisePagerAdapter, null is passed where the unusual state would go.
        return PaperQuestionFragment.newInstance(new QuestionParam(
                fragment.exercise.getCourseId(),
                position,
                fragment.questionIds,
                fragment.questionIds,
                fragment.exercise.getShowPolity(),
                null,
                fragment.continueState,
                fragment.exercise.getExerciseType()
        ));
    }

    final PaperExerciseFragment fragment;
}
