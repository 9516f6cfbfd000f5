/*
 * Dispatches exercise toolbar clicks by view id: back, notes for the question on the current page,
 * the more menu, favouriting, and the answer card. Opening notes pauses a running timer first.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.SaveCollectResult;

class ToolbarClickListener implements View.OnClickListener {
    ToolbarClickListener(BaseExerciseFragment owner) {
        this.owner = owner;
    }

    final BaseExerciseFragment owner;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            owner.doBack();
        } else if (id == R.id.ib_discuss) {
            if (owner.timer != null && owner.timer.isRunning()) {
                owner.timer.pause();
            }
            NoteFragment noteFragment = NoteFragment.newInstance(AssistModule.INSTANCE.getUserState().getCurrentCourseId(),
                    owner.questionIds.get(owner.viewPager.getCurrentItem()));
            noteFragment.show(owner.getChildFragmentManager(), null);
        } else if (id == R.id.ib_wrong_alarm) {
            owner.showPopupMenu(view, R.layout.popupwindow_question_more);
        } else if (id == R.id.ib_favourite) {
            // Favouriting needs a registered user and a network connection, checked in that order,
            // each with its own message.
            if (AssistModule.INSTANCE.isNoneRegisterState()) {
                AssistUtils.showLoginDialog(owner.getChildFragmentManager());
            } else if (!AssistUtils.isNetworkConnected(owner.getActivity())) {
                owner.showToast(owner.getResources().getString(R.string.network_connet_fail));
            } else {
                // A missing current question, or one with a collect result of 0 or more, opens the
                // favourite category popup; a negative result is set to 0 and saved at once.
                if (owner.currentQuestion == null || owner.currentQuestion.getCollectResult() >= 0) {
                    owner.showPopupMenu(view, R.layout.popupwindow_favourite_category);
                } else {
                    owner.currentQuestion.setCollectResult(0);
                    SaveCollectResult result = new SaveCollectResult();
                    // Both fields are set as decimal strings of the question id and the new
                    // result, which is 0 here.
                    result.setQuestionId("" + owner.currentQuestion.getQuestionId());
                    result.setResult("" + owner.currentQuestion.getCollectResult());
                    owner.saveCollectResult(result, true);
                }
            }
        } else if (id == R.id.ib_answer_card) {
            owner.showAnswerCard();
        }
    }
}
