/*
 * Runnable that sets the note screen's swipe refresh indicator to the given state, without
 * checking whether the layout is shown.
 */
package com.hy.up91.android.edu.view.activity;

class NoteRefreshTask implements Runnable {

    final MyNoteActivity activity;
    final boolean refreshing;

    NoteRefreshTask(MyNoteActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        activity.srlMyNote.setRefreshing(refreshing);
    }
}
