/*
 * Runnable that CustomMessageHandler posts to the main looper, holding a reference to that
 * handler.
 */
package com.hy.up91.android.edu;

class MessageHandlerTask implements Runnable {

    final CustomMessageHandler handler;

    MessageHandlerTask(CustomMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
    }

}
