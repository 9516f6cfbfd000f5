/*
 * Calls updateUserInfo on the given FeedbackAgent; OpinionSubmitClickListener runs it on its own
 * Thread after setting the contact details.
 */
package com.hy.up91.android.edu.view.fragment;

import com.umeng.fb.FeedbackAgent;

class FeedbackUserInfoRunnable implements Runnable {

    final OpinionSubmitClickListener listener;
    final FeedbackAgent agent;

    FeedbackUserInfoRunnable(OpinionSubmitClickListener listener, FeedbackAgent agent) {
        this.listener = listener;
        this.agent = agent;
    }

    @Override
    public void run() {
        agent.updateUserInfo();
    }
}
