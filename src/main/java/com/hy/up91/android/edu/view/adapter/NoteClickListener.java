/*
 * Opens the note exercise for one row: the item at the stored position is cast to MyNote, and its
 * question id is passed to ExerciseNavigator with the adapter's positions list. The position is
 * fixed at construction.
 */
package com.hy.up91.android.edu.view.adapter;

import android.view.View;

import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;

/**
 * A note's row opens its question among all the questions with notes.
 */
class NoteClickListener implements View.OnClickListener {

    final NoteAdapter adapter;
    final int position;

    NoteClickListener(NoteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NoteWithCat.MyNote note = (NoteWithCat.MyNote) adapter.items.get(position);
        ExerciseNavigator.startMyNoteExercise(adapter.context, note.getQuestionId(), adapter.positions, false);
    }
}
