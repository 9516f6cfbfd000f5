/*
 * Error handler that EnrolledCoursesCallback subscribes for the deferred course load; call()
 * simply forwards to handleError.
 */
package com.nd.android.lesson.view.fragment;

import rx.functions.Action1;

class LoadErrorAction implements Action1<Throwable> {
    final EnrolledCoursesCallback owner;

    LoadErrorAction(EnrolledCoursesCallback callback) {
        this.owner = callback;
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    // Load errors are ignored.
    public void handleError(Throwable throwable) {
    }
}
