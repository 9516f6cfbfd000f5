/*
 * Keeps a question page's header controls in step with the list's scroll position. Group questions
 * toggle the group panel and its show button, while other questions toggle a header divider line.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.up91.android.exercise.view.common.GuideHelper;

class QuestionListScrollListener implements AbsListView.OnScrollListener {
    final BaseRaceQuestionFragment fragment;

    QuestionListScrollListener(BaseRaceQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll events can arrive before the question is loaded, and nothing is changed then.
        if (fragment.question == null) {
            return;
        }
        if (fragment.question.isGroup()) {
            // At the top of the list the panel closes and the show button hides; further down, the
            // button appears only while the panel is hidden.
            if (fragment.questionListView.getFirstVisiblePosition() == 0) {
                fragment.toggleGroupPanel(false);
                fragment.setShowButtonVisible(false);
            } else if (fragment.groupLayout.getVisibility() != View.VISIBLE) {
                fragment.setShowButtonVisible(true);
                // isDragging holds the guide helper's result, so once that returns true the guide
                // is not attempted again; it is also skipped while explanations are shown.
                if (!fragment.questionParam.getShowPolicy().isShowExplanation() && !fragment.isDragging) {
                    fragment.isDragging = GuideHelper.showGroupPointGuide(fragment.getActivity(), fragment.question.getBaseQuestionType());
                }
            }
        } else {
            if (fragment.questionListView.getFirstVisiblePosition() == 0) {
                // For non-group questions the divider is hidden at the top and shown once
                // scrolled, unless the group layout is visible.
                fragment.headerLine.setVisibility(View.GONE);
            } else if (fragment.groupLayout.getVisibility() != View.VISIBLE) {
                fragment.headerLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
