/*
 * Creates the answer card dialog for the collected questions. It passes the exercise type, its
 * data policy, the number of question ids and the pager's current page.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class CollectExerciseDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final CollectExerciseFragment fragment;
    CollectExerciseDialogFactory(CollectExerciseFragment fragment) {
        this.fragment = fragment;
    }
   
    @Override
    public DialogFragment create() {
        return AnswerCardDialogFragment.newInstance(
                fragment.exercise.getExerciseType(),
                fragment.exercise.getDataPolity(),
                fragment.questionIds.size(),
                fragment.viewPager.getCurrentItem());
    }
}
