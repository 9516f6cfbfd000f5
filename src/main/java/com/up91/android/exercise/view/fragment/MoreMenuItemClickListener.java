/*
 * Handles taps in the owner's popup list. The popup is dismissed first, then position 0 opens the
 * font-size dialog and position 1 opens the error-report dialog for the question at the pager's
 * current index. Any other position only dismisses the popup.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.hermes.assist.AssistModule;

class MoreMenuItemClickListener implements AdapterView.OnItemClickListener {
    MoreMenuItemClickListener(BaseExerciseFragment owner) {
        this.owner = owner;
    }

    final BaseExerciseFragment owner;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.popupWindow.dismiss();
        if (position == 0) {
            new ToggleFontSizeDialogFragment().show(owner.getChildFragmentManager(), null);
        } else if (1 == position) {
            // report an error in the question
            if (owner.timer != null && owner.timer.isRunning()) {
                // Pausing the running timer stops it from advancing while the report dialog is
                // open; nothing here resumes it.
                owner.timer.pause();
            }
            ReportErrorFragment errorFragment = ReportErrorFragment.newInstance(
                    AssistModule.INSTANCE.getUserState().getCurrentCourseId(), owner.questionIds.get(owner.viewPager.getCurrentItem()));
            errorFragment.show(owner.getChildFragmentManager(), null);
        }
    }
}
