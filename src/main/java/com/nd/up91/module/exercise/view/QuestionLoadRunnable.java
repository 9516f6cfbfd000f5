package com.nd.up91.module.exercise.view;

import android.view.View;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.Question;

/**
 * Applies a question load result to its page fragment.
 */
class QuestionLoadRunnable implements Runnable {

    final PaperBodyPageFragment fragment;

    final Boolean isSuccess;

    final Question question;

    QuestionLoadRunnable(PaperBodyPageFragment fragment, Boolean isSuccess, Question question) {
        this.fragment = fragment;
        this.isSuccess = isSuccess;
        this.question = question;
    }

    @Override
    public void run() {
        if (isSuccess) {
            // A fragment with no activity shows nothing; a missing question shows the failure
            // text. Content is made visible only after showQuestion has filled it.
            if (question != null && fragment.getActivity() != null) {
                fragment.showQuestion(question);
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.loadingView.setVisibility(View.GONE);
            } else if (fragment.getActivity() != null) {
                fragment.loadingView.setText(fragment.getString(R.string.fetch_question_fail));
            }
        } else {
            fragment.loadingView.setText(fragment.getString(R.string.fetch_question_fail));
        }
    }

}
