package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.up91.android.exercise.service.model.brush.BrushQuestionData;

class BrushResultDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final BrushQuestionExerciseFragment fragment;
    final BrushQuestionData data;
    
    BrushResultDialogFactory(BrushQuestionExerciseFragment fragment, BrushQuestionData data) {
        this.fragment = fragment;
        this.data = data;
    }

    /**
     * Builds the dialog when it is shown, so the counts reflect the state at that moment.
     */
    @Override
    public DialogFragment create() {
        // 更新部分信息
        data.setAnswerQuestionCount(fragment.questionIds.size());
        // The header clock's value is scaled by 1000, e.g. 90 becomes 90000. (The fragment's own
        // timer field is its BrushTimer, so the clock is read through the base class.)
        data.setCostTime(((BaseExerciseFragment) fragment).timer.getCountDownTime() * 1000);
        data.setCatalogTitle(fragment.catalogTitle);
        BrushResultFragmentDialog dialog = BrushResultFragmentDialog.newInstance(data);
        dialog.setResultListener(fragment);
        // The dialog reports results to the fragment and lifecycle events to its timer.
        dialog.setLifecycleListener(fragment.timer);
        return dialog;
    }

}
