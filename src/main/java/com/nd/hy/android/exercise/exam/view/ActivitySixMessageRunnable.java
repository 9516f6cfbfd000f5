package com.nd.hy.android.exercise.exam.view;

/**
 * Shows a message as a toast on the activity outer.
 */
class ActivitySixMessageRunnable implements Runnable
{

    final String message;
    final ExamPaperActivity outer;

    ActivitySixMessageRunnable(ExamPaperActivity outer, String message)
    {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run()
    {
        outer.showToast(message);
    }

}
