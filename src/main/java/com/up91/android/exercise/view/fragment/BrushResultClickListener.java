/*
 * Handles the buttons of the brush result dialog. Every click first dismisses the dialog and then
 * acts on the view id. The end button posts a save event on the bus. The continue button jumps
 * back to the cached page. The error area passes the cached error ids to the result listener.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.up91.android.exercise.R;

import java.util.List;

class BrushResultClickListener implements View.OnClickListener {

    final BrushResultFragmentDialog dialog;
    BrushResultClickListener(BrushResultFragmentDialog dialog) {
        this.dialog = dialog;
    }
   
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        int viewId = v.getId();
        if (viewId == R.id.tv_end_answer) {
            // 保存刷题结果记录
            EventBus.post("SAVE_BRUSH_QUESTION_ANSWER");
        }else if (viewId == R.id.tv_answer_question) {
            // 继续刷题
            if (dialog.resultListener != null && dialog.answerQuestionText.getText().toString().equals(dialog.getText(R.string.continue_brush_question))) {
                // The jump happens only when the button text equals the continue_brush_question
                // string, so the same button showing any other text just closes the dialog.
                dialog.resultListener.onPositionChanged(dialog.questionData.getCurQuestionPosition());
            }
        }else if (viewId == R.id.rl_error_question) {
            List<Integer> errorQuestionIdList = dialog.questionData.getmErrorQuestionIds();
            // A null or empty error list, or a missing result listener, makes the tap only close
            // the dialog.
            if (errorQuestionIdList != null && errorQuestionIdList.size() > 0) {
                if (dialog.resultListener != null) {
                    dialog.resultListener.onErrorQuestionsChanged(errorQuestionIdList);
                }
            }
        }
    }

}
