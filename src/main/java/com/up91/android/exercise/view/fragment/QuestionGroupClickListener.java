/*
 * Shared click handler for the group-panel and note buttons of a question page. It dispatches on
 * the clicked view's id to open or close the group panel, list all notes, or start writing a note.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.up91.android.exercise.R;

class QuestionGroupClickListener implements View.OnClickListener {
    final BaseRaceQuestionFragment fragment;

    QuestionGroupClickListener(BaseRaceQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_show_group) {
            // Opening the panel hides the show button, and closing it brings the button back.
            fragment.toggleGroupPanel(true);
            fragment.setShowButtonVisible(false);
        } else if (id == R.id.ib_hide_group) {
            fragment.toggleGroupPanel(false);
            fragment.toggleShowButton(true);
        } else if (id == R.id.tv_check_all_note) {
            // The notes open as a child dialog for the current course and this question.
            NoteFragment.newInstance(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), fragment.question.getQuestionId())
                        .show(fragment.getChildFragmentManager(), null);
        } else if (id == R.id.tv_write_note) {
            // Unregistered users get the login dialog instead of the note editor.
            if (AssistModule.INSTANCE.isNoneRegisterState()) {
                AssistUtils.showLoginDialog(fragment.getChildFragmentManager());
            } else {
                fragment.showNoteEditDialog();
            }
        }
    }
}
