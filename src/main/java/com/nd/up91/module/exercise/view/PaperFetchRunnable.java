/*
 * Applies the result of a paper fetch to PaperActivity. A successful fetch of a paper with at
 * least one page sets up that paper, and in check mode the paper is first given the check-all
 * title. A failed fetch, a null paper or a paper with no pages shows the fetch-failure text on the
 * loading view instead.
 */
package com.nd.up91.module.exercise.view;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;

class PaperFetchRunnable implements Runnable {

    final PaperActivity activity;

    final Boolean isSuccess;

    final Paper paper;

    PaperFetchRunnable(PaperActivity activity, Boolean isSuccess, Paper paper) {
        this.activity = activity;
        this.isSuccess = isSuccess;
        this.paper = paper;
    }

    @Override
    public void run() {
        if (isSuccess) {
            if (paper != null && paper.getPaperCount() > 0) {
                if (activity.status == PaperStatus.CHECK_PAPER) {
                    paper.setTitle(activity.getResources().getString(R.string.score_check_all));
                }
                activity.setupPaper(paper);
            } else {
                activity.loadingView.setText(activity.getString(R.string.fetch_paper_fail));
            }
        } else {
            activity.loadingView.setText(activity.getString(R.string.fetch_paper_fail));
        }
    }

}
