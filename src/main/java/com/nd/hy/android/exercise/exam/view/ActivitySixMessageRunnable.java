package com.nd.hy.android.exercise.exam.view;

/**
 * Shows a message as a toast on the activity reached through outer.
 */
class ActivitySixMessageRunnable implements Runnable
{

    final String message;
    final ExamPaperActivity$6 outer;

    ActivitySixMessageRunnable(ExamPaperActivity$6 outer, String message)
    {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run()
    {
        outer.activity.showToast(message);
    }

}
