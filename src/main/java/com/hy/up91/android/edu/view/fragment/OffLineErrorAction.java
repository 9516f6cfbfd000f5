/*
 * Another error callback for OffLineCourseFragment; it forwards to onError, whose empty body
 * ignores the error.
 */
package com.hy.up91.android.edu.view.fragment;

import rx.functions.Action1;

class OffLineErrorAction implements Action1<Throwable> {

    final OffLineCourseFragment fragment;

    OffLineErrorAction(OffLineCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable t) {
        onError(t);
    }

    public void onError(Throwable t) {
    }
}
