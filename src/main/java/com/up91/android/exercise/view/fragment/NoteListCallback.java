/*
 * Receives the loaded notes for a question and sorts them by note type into the fragment's
 * own-note and other-note lists, then shows the note area and redraws it.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.frame.data.ResultCallback;
import com.up91.android.exercise.service.model.Note;

import java.util.ArrayList;
import java.util.List;

class NoteListCallback implements ResultCallback<List<Note>> {
    final BaseRaceQuestionFragment fragment;

    NoteListCallback(BaseRaceQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<Note> result) {
        if (result != null && result.size() > 0) {
            List<Note> myNote = new ArrayList<>();
            List<Note> otherNote = new ArrayList<>();
            for (Note note : result) {
                // Notes whose type matches neither constant are dropped.
                if (note.getNoteType().equals("MY_NOTE_TYPE"))
                    myNote.add(note);
                else if (note.getNoteType().equals("OTHER_NOTE_TYPE"))
                    otherNote.add(note);
            }
            // An empty group leaves the fragment's existing list untouched, so a result with only
            // other notes keeps the previous own notes.
            if (myNote != null && myNote.size() > 0) {
                fragment.myNotes.clear();
                fragment.myNotes.addAll(myNote);
            }
            if (otherNote != null && otherNote.size() > 0) {
                fragment.otherNotes.clear();
                // Unlike the own notes, which are copied into the existing list, the other notes
                // replace the fragment's list reference.
                fragment.otherNotes = otherNote;
            }
        }
        // This runs even for a null or empty result, so the note area is shown after every load.
        fragment.noteLayout.setVisibility(View.VISIBLE);
        fragment.refreshNoteList();
    }
}
