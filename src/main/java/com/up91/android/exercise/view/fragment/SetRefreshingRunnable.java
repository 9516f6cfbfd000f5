/*
 * When run, applies the captured on or off value to the note list's refresh indicator, so the
 * caller can defer the change.
 */
package com.up91.android.exercise.view.fragment;

class SetRefreshingRunnable implements Runnable {
    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(refreshing);
    }

    SetRefreshingRunnable(final NoteFragment fragment, final boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    final NoteFragment fragment;
    final boolean refreshing;
}
