package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scrolling a question page: at the top a group question closes its panel and hides the button
 * that opens it, further down the button fades in; a single question shows the header line once
 * scrolled.
 */
class QuestionScrollListener implements AbsListView.OnScrollListener {
    final BaseQuestionFragment fragment;
    boolean groupButtonShown;

    QuestionScrollListener(BaseQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll callbacks can arrive before the question has loaded.
        if (fragment.question == null) {
            return;
        }
        if (fragment.question.isGroup()) {
            if (firstVisibleItem == 0) {
                fragment.toggleGroupPanel(false);
                if (groupButtonShown) {
                    fragment.fadeShowGroupButton(false);
                    groupButtonShown = false;
                }
            } else if (fragment.groupLayout.getVisibility() != View.VISIBLE && !groupButtonShown) {
                fragment.fadeShowGroupButton(true);
                groupButtonShown = true;
            }
        } else if (firstVisibleItem == 0) {
            fragment.headerLine.setVisibility(View.GONE);
        } else if (fragment.groupLayout.getVisibility() != View.VISIBLE) {
            fragment.headerLine.setVisibility(View.VISIBLE);
        }
    }
}
