/*
 * Dispatches clicks on the race exercise toolbar to the fragment by view id: back, answer card,
 * commit, notes for the current question, the more-options popup and favouriting.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.SaveCollectResult;

class RaceToolbarClickListener implements View.OnClickListener {
    final BaseRaceExerciseFragment fragment;

    RaceToolbarClickListener(BaseRaceExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            this.fragment.doBack();
        } else if (id == R.id.ib_answer_card) {
            this.fragment.showAnswerCard();
        } else if (id == R.id.tv_commit_exercise) {
            // One fixed user id commits without the dialog. Every other user commits through the
            // exercise, passing the number of questions.
            if (AssistModule.INSTANCE.getUserState().getUserId() == 1771) {
                this.fragment.commitWithoutDialog();
            } else {
                this.fragment.exercise.doCommit(this.fragment.getActivity(), this.fragment.questionIds.size());
            }
        } else if (id == R.id.ib_discuss) {
            // The question id is read from questionIds at the pager's current item, so that list
            // is indexed by page position here.
            NoteFragment.newInstance(this.fragment.exercise.getCourseId(), this.fragment.questionIds.get(this.fragment.viewPager.getCurrentItem()).intValue()).show(this.fragment.getChildFragmentManager(), null);
        } else if (id == R.id.ib_wrong_alarm) {
            this.fragment.showPopupMenu(view, R.layout.popupwindow_question_more);
        } else if (id == R.id.ib_favourite) {
            // Checks run in order: an unregistered user gets the login dialog, then a missing
            // network gets a message, and only a registered, connected user reaches the favourite
            // logic.
            if (AssistModule.INSTANCE.isNoneRegisterState()) {
                AssistUtils.showLoginDialog(this.fragment.getChildFragmentManager());
            } else if (!AssistUtils.isNetworkConnected(this.fragment.getActivity())) {
                this.fragment.showMessage(this.fragment.getResources().getString(R.string.network_connet_fail));
            } else if (this.fragment.currentQuestion == null || this.fragment.currentQuestion.getCollectResult() >= 0) {
                this.fragment.showPopupMenu(view, R.layout.popupwindow_favourite_category);
            } else {
                // Set to 0 before the request is built, so the request carries "0" and a second
                // tap takes the popup branch instead.
                this.fragment.currentQuestion.setCollectResult(0);
                SaveCollectResult result = new SaveCollectResult();
                result.setQuestionId("" + this.fragment.currentQuestion.getQuestionId());
                result.setResult("" + this.fragment.currentQuestion.getCollectResult());
                this.fragment.saveCollectResult(result, true);
            }
        }
    }
}
