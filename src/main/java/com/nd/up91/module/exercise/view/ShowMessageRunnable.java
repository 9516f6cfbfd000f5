/*
 * Holds the activity and the message until the runnable is run, so the toast can be posted and
 * shown later.
 */
package com.nd.up91.module.exercise.view;

/**
 * Shows message through owner.showToast.
 */
class ShowMessageRunnable implements Runnable {

    final PaperActivity owner;

    final String message;

    ShowMessageRunnable(PaperActivity owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.showToast(message);
    }
}
