package com.nd.up91.module.exercise.view;

/**
 * Shows message through owner.this$0.showMessage.
 */
class ShowMessageRunnable implements Runnable {

    final PaperActivity$5 owner;

    final String message;

    ShowMessageRunnable(PaperActivity$5 owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.this$0.showMessage(message);
    }
}
