/*
 * Shows one question of a non-paper exercise. When the page is hidden and its policy has a save
 * action, it saves the answer. With a sub-timer, saving records the timer's current time as the
 * cost and stops the timer. saveUserAnswer saves progress with SaveUnusualProgressTask.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;

import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;

public class QuestionFragment extends BaseRaceQuestionFragment {
    public static QuestionFragment newInstance(QuestionParam param) {
        QuestionFragment instance = new QuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_CONTAINER", param);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isActive = isVisibleToUser;
        // Until both the parameters and the question are present, visibility changes are ignored.
        if (questionParam == null || question == null) {
            return;
        }
        if (isVisibleToUser) {
            if (questionParam.getShowPolicy().isShowSubTimer()) {
                restoreTimer(question);
            }
            if (!questionParam.getShowPolicy().isShowExplanation()) {
                GuideHelper.showQuestionGuide(getActivity(), question.getBaseQuestionType());
                isFirstExplain = false;
            }
        } else if (questionParam.getShowPolicy().hasSaveUserAnswerAction()) {
            // Leaving the page saves the answer only when the policy asks for it.
            saveAnswer(question);
        }
    }

    @Override
    protected void saveAnswer(Question question) {
        super.saveAnswer(question);
        if (questionParam.getShowPolicy().isShowSubTimer() && timer != null) {
            UserAnswer userAnswer = question.getUserAnswer();
            // With a 60-second limit, a cost of 20 is replaced by the timer's current time and the
            // timer stops. A cost already at 60 or more is kept and the timer keeps running. The
            // question must already hold a user answer.
            if (userAnswer.getCostSeconds() < question.getCompletionSeconds()) {
                userAnswer.setCostSeconds(timer.getCurTime());
                timer.stop();
            }
            userAnswer.save();
        }
    }

    @Override
    protected void saveUserAnswer(UserAnswer userAnswer) {
        // The passed answer is not used here; the task works from this fragment.
        new SaveUnusualProgressTask(this).execute();
    }
}
