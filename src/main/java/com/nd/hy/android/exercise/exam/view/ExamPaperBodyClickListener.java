/*
 * Click handler that reloads the current question of the page fragment it was given, whatever view
 * was clicked.
 */
package com.nd.hy.android.exercise.exam.view;

import android.view.View;

class ExamPaperBodyClickListener implements View.OnClickListener
{

    final ExamPaperBodyPageFragment fragment;

    ExamPaperBodyClickListener(ExamPaperBodyPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.loadCurrentQuestion();
    }

}
