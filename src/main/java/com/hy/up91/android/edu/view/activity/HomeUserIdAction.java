/*
 * Passes a user id to the activity's tracking setup: call casts its argument to ValueOfUserId, and
 * a null value skips initTrackPlugin, so no getUserIdOfXNCounsel value is read.
 */
package com.hy.up91.android.edu.view.activity;

import com.nd.android.lesson.model.ValueOfUserId;

import rx.functions.Action1;

class HomeUserIdAction implements Action1 {

    final HomeActivty activity;

    HomeUserIdAction(HomeActivty activity) {
        this.activity = activity;
    }

    public void onUserId(ValueOfUserId value) {
        if (value != null) {
            this.activity.initTrackPlugin(value.getUserIdOfXNCounsel());
        }
    }

    @Override
    public void call(Object o) {
        onUserId((ValueOfUserId) o);
    }
}
