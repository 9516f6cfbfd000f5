/*
 * Runnable that DocumentErrorAction posts to the main looper to report a failure to that action's
 * listener. It passes a new Exception holding only the original message, which may be null; the
 * original type and stack trace are not passed on.
 */
package com.nd.hy.android.platform.course.view.player.reader;

class ErrorPostRunnable implements Runnable {
    final DocumentErrorAction owner;
    final Throwable result;

    ErrorPostRunnable(final DocumentErrorAction owner, final Throwable result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.listener.onDocLoadingFailed(new Exception(result.getMessage()));
    }
}
