/*
 * Rx callback for a network test result: it casts the emitted value to Boolean and sets the
 * GuideActivity header to the success or failure text.
 */
package com.hy.up91.android.edu.view.user;

import com.nd.up91.app.R;

import rx.functions.Action1;

class NetTestResultAction implements Action1<Object> {


    final GuideActivity activity;

    NetTestResultAction(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        showNetTestResult((Boolean) o);
    }

    public void showNetTestResult(Boolean connected) {
        // A null result counts as a failure, the same as false.
        if (connected == null || !connected) {
            activity.setHeaderTitle(activity.getString(R.string.test_net_fail));
        } else {
            activity.setHeaderTitle(activity.getString(R.string
                    .test_net_success));
        }
    }
}
