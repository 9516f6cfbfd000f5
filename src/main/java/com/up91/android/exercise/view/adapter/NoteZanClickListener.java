/*
 * Handles a tap on one note's like view in NoteAdapter. It holds the adapter and the note bound
 * when the listener was made, and reads the adapter's listener fields only when clicked, so
 * listeners set after binding still take effect.
 */
package com.up91.android.exercise.view.adapter;

import android.view.View;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.Note;

 class NoteZanClickListener implements View.OnClickListener {
     private final NoteAdapter adapter;
     private final Note note;

     NoteZanClickListener(NoteAdapter noteAdapter,Note note) {
         this.adapter = noteAdapter;
         this.note=note;
    }


    @Override
    public void onClick(View v) {
         // Unregistered users are sent to the login listener when one exists. Otherwise the note
         // listener, if set, gets this listener's note.
         if (AssistModule.INSTANCE.isNoneRegisterState() && null != adapter.noteLoginListener) {
             adapter.noteLoginListener.onLoginRequired();
          }
        else if (adapter.noteClickListener != null) {
            adapter.noteClickListener.onNoteClick(note);
         }
    }
}
