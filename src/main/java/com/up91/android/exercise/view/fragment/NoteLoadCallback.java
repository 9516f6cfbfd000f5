/*
 * Splits loaded notes by type into the owner's own and others' notes, then shows the note area and
 * refreshes its list. An owner list is replaced only when the result contains notes of that type.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.frame.data.ResultCallback;
import com.up91.android.exercise.service.model.Note;

import java.util.ArrayList;
import java.util.List;

class NoteLoadCallback implements ResultCallback<List<Note>> {
    NoteLoadCallback(BaseQuestionFragment owner) {
        this.owner = owner;
    }

    final BaseQuestionFragment owner;

    @Override
    public void onResult(List<Note> data) {
        if (data != null && data.size() > 0) {
            List<Note> myNoteTemp = new ArrayList<Note>();
            List<Note> otherNoteTemp = new ArrayList<Note>();
            for (Note note : data) {
                // A note whose type is neither MY_NOTE_TYPE nor OTHER_NOTE_TYPE is dropped.
                if (note.getNoteType().equals("MY_NOTE_TYPE")) {
                    myNoteTemp.add(note);
                } else if (note.getNoteType().equals("OTHER_NOTE_TYPE")) {
                    otherNoteTemp.add(note);
                }
            }
            if (myNoteTemp != null && myNoteTemp.size() > 0) {
                owner.myNotes.clear();
                owner.myNotes.addAll(myNoteTemp);
            }
            if (otherNoteTemp != null && otherNoteTemp.size() > 0) {
                owner.otherNotes.clear();
                // Unlike myNotes, which keeps its list object and is refilled, otherNotes is
                // pointed at the new list.
                owner.otherNotes = otherNoteTemp;
            }
        }
        // The note area is shown and refreshed even when data is null or empty.
        owner.noteLayout.setVisibility(View.VISIBLE);
        owner.refreshNoteList();
    }
}
