package com.nd.hy.android.exercise.exam.view;

import com.nd.hy.android.exercise.ExerciseResources;

/**
 * Shows the fixed submit-failed toast on the activity reached through outer.
 */
class ActivitySixSubmitFailRunnable implements Runnable
{

    final ExamPaperActivity$6 outer;

    ActivitySixSubmitFailRunnable(ExamPaperActivity$6 outer)
    {
        this.outer = outer;
    }

    @Override
    public void run()
    {
        outer.activity.showToast(outer.activity.getString(ExerciseResources.string.exercise_submit_fail));
    }

}
