/*
 * Saves the fragment's current question through the fragment's own saveAnswer when the countdown
 * timer reports a timeout, so expiry needs no user action.
 */
package com.up91.android.exercise.view.fragment;

import com.up91.android.exercise.view.widget.CountDownTimer;

class BaseRaceQuestionTimeUpListener implements CountDownTimer.TimeOutListener {

    final BaseRaceQuestionFragment fragment;
    BaseRaceQuestionTimeUpListener(BaseRaceQuestionFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onTimeOut() {
        fragment.saveAnswer(fragment.question);
    }

}
