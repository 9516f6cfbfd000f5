/*
 * Click handler that reloads the exam paper through the activity it was given, whatever view was
 * clicked.
 */
package com.nd.hy.android.exercise.exam.view;

import android.view.View;

class ExamPaperActivityClickListener implements View.OnClickListener
{

    final ExamPaperActivity activity;

    ExamPaperActivityClickListener(ExamPaperActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.loadPaper();
    }

}
