/*
 * Click listener for the message screen's back control; any click finishes the message activity.
 */
package com.hy.up91.android.edu.view.activity;

import android.view.View;

class MessageBackClickListener implements View.OnClickListener{

    final MyMsgActivity activity;
    MessageBackClickListener(MyMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
