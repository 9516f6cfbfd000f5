/*
 * Rx error action for the home screen: call casts its argument to Throwable and hands it to
 * onError, whose body is empty, so the error stops here.
 */
package com.hy.up91.android.edu.view.activity;

import rx.functions.Action1;

class HomeErrorAction implements Action1 {

    final HomeActivty activity;

    HomeErrorAction(HomeActivty activity) {
        this.activity = activity;
    }

    public void onError(Throwable throwable) {

    }

    @Override
    public void call(Object o) {
        onError((Throwable) o);
    }
}
