package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.Note;

class RaceNoteItemClickListener implements AdapterView.OnItemClickListener {
    final BaseRaceQuestionFragment fragment;

    RaceNoteItemClickListener(BaseRaceQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The bound is checked against myNotes, but the content is read from noteItems, so noteItems
        // must hold at least as many entries in the same order.
        if (this.fragment.myNotes != null && this.fragment.myNotes.size() > 0 && position < this.fragment.myNotes.size()) {
            // The dialog goes to the activity's fragment manager, not to the fragment's child
            // manager.
            NoteEditDialogFragment.newInstance(((Note) this.fragment.noteItems.get(position)).getContent(), AssistModule.INSTANCE.getUserState().getCurrentCourseId(), this.fragment.question.getQuestionId(), false).show(this.fragment.getActivity().getSupportFragmentManager(), null);
        }
    }
}
