package com.nd.hy.android.exercise.exam.view;

import com.nd.hy.android.exercise.R;


/**
 * Shows the fixed submit-failed toast on the activity outer.
 */
class SubmitFailRunnable implements Runnable
{

    final ExamPaperActivity outer;

    SubmitFailRunnable(ExamPaperActivity outer)
    {
        this.outer = outer;
    }

    @Override
    public void run()
    {
        outer.showToast(outer.getString(R.string.exercise_submit_fail));
    }

}
