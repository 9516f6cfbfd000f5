/*
 * Handles the toolbar of the error question dialog. Back closes it. Discuss and the error report
 * menu open for the question on the pager's current page. The favourite button either saves a
 * collect result directly or opens the category popup. The pager's current item is used as an
 * index into questionIds, so both must list the questions in the same order.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.SaveCollectResult;

class CleanErrorQuestionClickListener implements View.OnClickListener {

    final CleanErrorQuestionDialog dialog;
    CleanErrorQuestionClickListener(CleanErrorQuestionDialog dialog) {
        this.dialog = dialog;
    }
   
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            // 返回
            dialog.dismiss();
        } else if (id == R.id.ib_discuss) {
            // 讨论
            NoteFragment fragment = NoteFragment.newInstance(
                    AssistModule.INSTANCE.getUserState().getCurrentCourseId(), dialog.questionIds.get(dialog.exercisePager.getCurrentItem()));
            fragment.show(dialog.getChildFragmentManager(), null);
        } else if (id == R.id.ib_wrong_alarm) {
            // 纠错
            dialog.showPopupWindow(v, R.layout.popupwindow_question_more);
        } else if (id == R.id.ib_favourite) {
            // 添加到收藏
            if (dialog.currentQuestion != null && dialog.currentQuestion.getCollectResult() < 0) {
                // When the collect result is negative, the first tap sets it to 0 and saves it at
                // once. Any other value, or no current question, opens the category popup instead.
                dialog.currentQuestion.setCollectResult(0);
                SaveCollectResult result = new SaveCollectResult();
                result.setQuestionId("" + dialog.currentQuestion.getQuestionId());
                result.setResult("" + dialog.currentQuestion.getCollectResult());
                dialog.saveCollectResult(result, true);
                return;
            } else {
                dialog.showPopupWindow(v, R.layout.popupwindow_favourite_category);
            }
        }
    }
}
