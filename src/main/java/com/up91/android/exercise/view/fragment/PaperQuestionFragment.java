/*
 * Shows one question of a paper exercise and times the answer from the moment the page becomes
 * visible. saveUserAnswer stores that time as the answer's cost in whole seconds and saves
 * progress with SaveRaceProgressTask.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;

import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;

public class PaperQuestionFragment extends BaseRaceQuestionFragment {
    public static PaperQuestionFragment newInstance(QuestionParam param) {
        PaperQuestionFragment instance = new PaperQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_CONTAINER", param);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isActive = isVisibleToUser;
        if (questionParam == null || question == null) {
            // Before the question is bound, a start time is recorded only while startTime is
            // negative, so an earlier start is kept.
            if (startTime < 0) {
                startTime = System.currentTimeMillis();
            }
            return;
        }
        if (isVisibleToUser) {
            // Each new visit resets the start, so the cost counts only the latest visit.
            startTime = System.currentTimeMillis();
            if (questionParam.getShowPolicy().isShowSubTimer()) {
                restoreTimer(question);
            }
            if (!questionParam.getShowPolicy().isShowExplanation()) {
                GuideHelper.showQuestionGuide(getActivity(), question.getBaseQuestionType());
                isFirstExplain = false;
            }
        } else if (questionParam.getShowPolicy().hasSaveUserAnswerAction()) {
        }
    }

    @Override
    protected void saveUserAnswer(UserAnswer userAnswer) {
        if (userAnswer != null) {
            // Integer division drops the fraction: 12 500 ms since the start gives a cost of 12
            // seconds.
            long costSeconds = (System.currentTimeMillis() - startTime) / 1000;
            userAnswer.setCostSeconds((int) costSeconds);
        }
        // Progress is saved even when no answer was passed in.
        new SaveRaceProgressTask(this).execute();
    }
}
