/*
 * Opens the note editor dialog for a tapped row in the owner's note list, filled with that note's
 * content for the current course and the owner's question.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.Note;

class NoteItemClickListener implements AdapterView.OnItemClickListener {
    NoteItemClickListener(BaseQuestionFragment owner) {
        this.owner = owner;
    }

    final BaseQuestionFragment owner;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Taps are ignored when myNotes is null or empty, or when the position is at or past its
        // size; with 3 notes, position 3 does nothing.
        if (owner.myNotes == null || owner.myNotes.size() <= 0 || position >= owner.myNotes.size()) {
            return;
        }
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        // Opens the editor with the clicked note's content for the current course and question.
        NoteEditDialogFragment df = NoteEditDialogFragment.newInstance(((Note) owner.noteItems.get(position)).getContent(),
                courseId, owner.question.getQuestionId(), false);
        // The dialog is shown through the activity's support fragment manager, not the fragment's
        // child manager.
        df.show(owner.getActivity().getSupportFragmentManager(), null);
    }
}
