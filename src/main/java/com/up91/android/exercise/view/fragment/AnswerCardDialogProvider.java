/*
 * Factory that DialogHelper calls to build the answer-card dialog from the owner's exercise type
 * and data polity, the number of loaded question ids, and the pager's current page.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class AnswerCardDialogProvider implements DialogHelper.FragmentFactory<DialogFragment> {
    AnswerCardDialogProvider(SmartExerciseFragment owner) {
        this.owner = owner;
    }

    final SmartExerciseFragment owner;

    @Override
    public DialogFragment create() {
        return AnswerCardDialogFragment.newInstance(owner.exercise.getExerciseType(),
                owner.exercise.getDataPolity(), owner.questionIds.size(),
                owner.viewPager.getCurrentItem());
    }
}
