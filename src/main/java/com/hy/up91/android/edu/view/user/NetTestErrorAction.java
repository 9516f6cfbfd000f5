/*
 * Rx callback for a failed network test: it casts the emitted value to Throwable and sets the
 * GuideActivity header to the net-test failure text.
 */
package com.hy.up91.android.edu.view.user;

import com.nd.up91.app.R;

import rx.functions.Action1;

class NetTestErrorAction implements Action1<Object> {


    final GuideActivity activity;

    NetTestErrorAction(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        showNetTestError((Throwable) o);
    }

    public void showNetTestError(Throwable err) {
        activity.setHeaderTitle(activity.getString(R.string.test_net_fail));
    }
}
