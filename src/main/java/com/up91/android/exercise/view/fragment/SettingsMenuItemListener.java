/*
 * Handles a choice in the settings popup: the popup is dismissed first, then position 0 opens the
 * font size dialog and position 1 the error report for the question on the current page; other
 * positions only dismiss.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class SettingsMenuItemListener implements AdapterView.OnItemClickListener {
    final BaseRaceExerciseFragment fragment;

    SettingsMenuItemListener(BaseRaceExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (this.fragment.popupWindow != null && this.fragment.popupWindow.isShowing()) {
            this.fragment.popupWindow.dismiss();
        }
        if (i == 0) {
            new ToggleFontSizeDialogFragment().show(this.fragment.getChildFragmentManager(), null);
        } else if (1 == i) {
            // As with the toolbar's notes button, the question id comes from questionIds at the
            // pager's current item.
            ReportErrorFragment.newInstance(this.fragment.exercise.getCourseId(), this.fragment.questionIds.get(this.fragment.viewPager.getCurrentItem()).intValue()).show(this.fragment.getChildFragmentManager(), null);
        }
    }
}
