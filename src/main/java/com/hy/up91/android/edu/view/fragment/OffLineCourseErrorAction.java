/*
 * Error callback for the offline course list load; call forwards to onError, whose empty body
 * leaves the fragment unchanged.
 */
package com.hy.up91.android.edu.view.fragment;

import rx.functions.Action1;

class OffLineCourseErrorAction implements Action1<Throwable> {

    final OffLineCourseFragment fragment;

    OffLineCourseErrorAction(OffLineCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable t) {
        onError(t);
    }

    public void onError(Throwable t) {
    }
}
