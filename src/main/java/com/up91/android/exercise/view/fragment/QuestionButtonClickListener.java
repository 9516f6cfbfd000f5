/*
 * Dispatches clicks from a question page's buttons by view id: show or hide the group panel,
 * commit the answer, open all notes, or write a note.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.UserAnswer;

class QuestionButtonClickListener implements View.OnClickListener {
    QuestionButtonClickListener(BaseQuestionFragment owner) {
        this.owner = owner;
    }

    final BaseQuestionFragment owner;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_show_group) {
            // Showing the panel hides the show-group button; hiding the panel fades that button
            // back in.
            owner.toggleGroupPanel(true);
            owner.setShowGroupButtonVisible(false);
        } else if (id == R.id.ib_hide_group) {
            owner.toggleGroupPanel(false);
            owner.fadeShowGroupButton(true);
        } else if (id == R.id.btn_commit) {
            owner.timestamp = System.currentTimeMillis();
            // Elapsed time from loadTime to now, truncated to whole seconds; 12500 ms gives 12.
            int costSeconds = (int) ((owner.timestamp - owner.loadTime) / 1000);
            UserAnswer userAnswer = owner.question.getUserAnswer();
            userAnswer.setShowExplanation(true);
            userAnswer.setCostSeconds(costSeconds);
            // The answer is marked to show its explanation and given its time before showQuestion
            // is called, so that call sees both values.
            owner.showQuestion();
        } else if (id == R.id.tv_check_all_note) {
            NoteFragment noteFragment = NoteFragment.newInstance(AssistModule.INSTANCE.getUserState().getCurrentCourseId(),
                    owner.question.getQuestionId());
            noteFragment.show(owner.getChildFragmentManager(), null);
        } else if (id == R.id.tv_write_note) {
            // Writing a note needs a registered user; otherwise a login dialog is shown instead.
            if (AssistModule.INSTANCE.isNoneRegisterState()) {
                AssistUtils.showLoginDialog(owner.getChildFragmentManager());
            } else {
                owner.showNoteEditDialog();
            }
        }
    }
}
