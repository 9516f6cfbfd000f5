/*
 * Rx error handler for the home screen: call casts the argument to Throwable, a non-Throwable
 * throwing ClassCastException, and passes it to an empty onError.
 */
package com.hy.up91.android.edu.view.activity;

import rx.functions.Action1;

class HomeErrorHandler implements Action1 {

    final HomeActivty activity;

    HomeErrorHandler(HomeActivty activity) {
        this.activity = activity;
    }

    public void onError(Throwable throwable) {

    }

    @Override
    public void call(Object o) {
        onError((Throwable) o);
    }
}
