/*
 * Applies the result of a paper fetch to the exam paper activity as a runnable. A successful fetch
 * with a non-empty paper is shown. In check mode the paper's title is first replaced by the
 * check-all string. A failed fetch, a null paper or a paper with no pages puts the fetch-failed
 * text on the loading view instead.
 */
package com.nd.hy.android.exercise.exam.view;

import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.up91.module.exercise.data.PaperStatus;

class PaperFetchRunnable implements Runnable
{

    final ExamPaperActivity activity;
    final Boolean fetchSucceeded;
    final ExamPaper paper;

    PaperFetchRunnable(ExamPaperActivity activity, Boolean fetchSucceeded, ExamPaper paper)
    {
        this.activity = activity;
        this.fetchSucceeded = fetchSucceeded;
        this.paper = paper;
    }

    @Override
    public void run()
    {
        if (fetchSucceeded)
        {
            // A page count of 0 is handled like a failed fetch.
            if (paper != null && paper.getPaperCount() > 0)
            {
                if (activity.paperStatus == PaperStatus.CHECK_PAPER)
                {
                    paper.setTitle(activity.getResources().getString(R.string.score_check_all));
                }
                activity.showPaper(paper);
            }
            else
            {
                activity.loadingView.setText(activity.getString(R.string.fetch_paper_fail));
            }
        }
        else
        {
            activity.loadingView.setText(activity.getString(R.string.fetch_paper_fail));
        }
    }

}
