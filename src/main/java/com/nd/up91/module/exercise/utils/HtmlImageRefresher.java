/*
 * A Runnable that HtmlImageGetter posts to its TextView to call refreshView after a delay.
 */
package com.nd.up91.module.exercise.utils;

class HtmlImageRefresher implements Runnable {
    final HtmlImageGetter owner;

    HtmlImageRefresher(HtmlImageGetter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshView();
    }

}
