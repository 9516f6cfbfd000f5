/*
 * Completes an answer card that is waiting for the all-questions broadcast. On success it hides
 * the loading view and builds the grid. On failure it leaves the loading view visible and shows a
 * failure text in it.
 */
package com.nd.up91.module.exercise.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.actions.BroadcastActions;

class AnswerCardReceiver extends BroadcastReceiver {

    final AnswerCardPopup owner;

    AnswerCardReceiver(AnswerCardPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BroadcastActions.ACTION_GET_ALL_QUESTION.equals(intent.getAction())) {
            // An intent that lacks this extra is treated as a failure.
            boolean success = intent.getBooleanExtra("getAllQuestionIsSuccess", false);
            if (success) {
                owner.loadingView.setVisibility(View.GONE);
                owner.initGridView();
            } else {
                owner.loadingView.setText(owner.activity.getResources().getString(R.string.answer_card_loading_fail));
            }
        }
    }
}
