/*
 * Builds the error question dialog from the question list held by the task. The list must be an
 * ArrayList at runtime, because otherwise the cast throws a ClassCastException.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;

import java.util.ArrayList;

class CleanErrorQuestionDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final CleanErrorQuestionTask task;
    
    CleanErrorQuestionDialogFactory(CleanErrorQuestionTask task){
        this.task = task;
    }
    
    @Override
    public DialogFragment create() {
        return CleanErrorQuestionDialog.newInstance((ArrayList) task.questions);
    }
}
