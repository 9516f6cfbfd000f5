package com.nd.hy.android.exercise.exam.view;

/**
 * Shows a message as a toast on the activity outer.
 */
class ShowMessageRunnable implements Runnable
{

    final String message;
    final ExamPaperActivity outer;

    ShowMessageRunnable(ExamPaperActivity outer, String message)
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
