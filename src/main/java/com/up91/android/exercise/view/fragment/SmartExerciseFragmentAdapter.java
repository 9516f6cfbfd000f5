package com.up91.android.exercise.view.fragment;

import android.support.v4.app.Fragment;

import com.up91.android.exercise.view.exercise.QuestionParam;

/**
 * Builds one question page for each pager position.
 */
class SmartExerciseFragmentAdapter extends BaseRaceExerciseFragment.PagerAdapterBase {
    SmartExerciseFragmentAdapter(SmartExerciseFragment owner, android.support.v4.app.FragmentManager fm) {
        // The base adapter is an inner class, so it needs the owner as the enclosing instance.
        owner.super(fm);
        this.owner = owner;
    }

    final SmartExerciseFragment owner;

    @Override
    public Fragment getItem(int position) {
        // This records the page being created. With offscreen preloading, that can be a neighbour
        // of the visible page; setPrimaryItem then records the visible page.
        owner.currentPosition = position;
        return SmartQuestionFragment.newInstance(new QuestionParam(owner.exercise.getCourseId(), position, owner.questionIds,
                owner.questionIds, owner.exercise.getShowPolity(), null, owner.continueState, owner.exercise.getExerciseType()));

    }
}
