/*
 * Reacts to a choice in the dialog's popup menu. Any open popup is closed first. Item 0 opens the
 * font size dialog, and item 1 opens the error report for the question on the pager's current
 * page. Any other position only closes the popup. Both dialogs are shown through the dialog's
 * child fragment manager.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.hermes.assist.AssistModule;

class CleanErrorQuestionItemClickListener implements AdapterView.OnItemClickListener {

    final CleanErrorQuestionDialog dialog;
    CleanErrorQuestionItemClickListener(CleanErrorQuestionDialog dialog) {
        this.dialog = dialog;
    }
   

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.popupWindow != null && dialog.popupWindow.isShowing()) {
            dialog.popupWindow.dismiss();
        }
        
        // 字号调整
        if (0 == position) {
            new ToggleFontSizeDialogFragment().show(dialog.getChildFragmentManager(), null);
        }
        
        // 错误上报
        if (1 == position) {
            ReportErrorFragment fragment = ReportErrorFragment.newInstance(
                    AssistModule.INSTANCE.getUserState().getCurrentCourseId(), dialog.questionIds.get(dialog.exercisePager.getCurrentItem()));
            fragment.show(dialog.getChildFragmentManager(), null);
        }
    }

}
