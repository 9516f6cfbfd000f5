/*
 * Applies the result of a question fetch to a paper page fragment as a runnable. When the fetch
 * succeeded and the fragment is still attached, a question is shown and the list replaces the
 * loading view. A null question shows the fetch-failed text instead. A failed fetch shows the same
 * text without the attachment check.
 */
package com.nd.hy.android.exercise.exam.view;

import android.view.View;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.Question;

class QuestionFetchRunnable implements Runnable
{

    final ExamPaperBodyPageFragment fragment;
    final Boolean fetchSucceeded;
    final Question question;

    QuestionFetchRunnable(ExamPaperBodyPageFragment fragment, Boolean fetchSucceeded, Question question)
    {
        this.fragment = fragment;
        this.fetchSucceeded = fetchSucceeded;
        this.question = question;
    }

    @Override
    public void run()
    {
        if (fetchSucceeded)
        {
            // getActivity() is null once the fragment is detached, and then nothing is changed.
            if (question != null && fragment.getActivity() != null)
            {
                fragment.showQuestion(question);
                // Visibility is swapped only after showQuestion, so the list appears already
                // filled.
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.loadingView.setVisibility(View.GONE);
            }
            else if (fragment.getActivity() != null)
            {
                fragment.loadingView.setText(fragment.getString(R.string.fetch_question_fail));
            }
        }
        else
        {
            fragment.loadingView.setText(fragment.getString(R.string.fetch_question_fail));
        }
    }

}
