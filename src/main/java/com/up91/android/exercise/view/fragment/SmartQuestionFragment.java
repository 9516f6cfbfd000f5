/*
 * A single question page of the smart exercise that times how long the user spends on it.
 * setUserVisibleHint restarts the clock whenever the page becomes visible. saveUserAnswer turns
 * the elapsed time into whole seconds on the answer and then saves it in the background through
 * SaveSmartAnswerTask.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;

import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;

public class SmartQuestionFragment extends BaseRaceQuestionFragment {

    public static SmartQuestionFragment newInstance(QuestionParam param) {
        SmartQuestionFragment fragment = new SmartQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_CONTAINER", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isActive = isVisibleToUser;
        if (this.questionParam != null && question != null) {
            if (isActive) {
                // Each time the loaded page becomes visible the clock restarts, so a revisit
                // counts only the latest viewing.
                startTime = System.currentTimeMillis();
                if (this.questionParam.getShowPolicy().isShowSubTimer())
                    restoreTimer(question);
                // The question guide is shown only when the explanation is hidden, and
                // isFirstExplain is then cleared.
                if (!questionParam.getShowPolicy().isShowExplanation()) {
                    GuideHelper.showQuestionGuide(getActivity(), question.getBaseQuestionType());
                    isFirstExplain = false;
                }
            } else {
                if (this.questionParam.getShowPolicy().hasSaveUserAnswerAction()) {

                }
            }
        } else {
            // Before the question or its parameters are loaded, a start time already recorded is
            // kept; only a negative one is replaced.
            if (startTime < 0) {
                startTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void saveUserAnswer(UserAnswer userAnswer) {
        // Integer division truncates, so 12,999 ms since startTime gives 12 seconds. A null answer
        // gets no time, but the save task still runs.
        if (userAnswer != null)
            userAnswer.setCostSeconds((int) ((System.currentTimeMillis() - startTime) / 1000));
        new SaveSmartAnswerTask(this).execute();
    }
}
