/*
 * Untyped Action1 for the pay dialog's error path; call casts its argument to Throwable and passes
 * it to onError.
 */
package com.nd.android.lesson.view.fragment;

import rx.functions.Action1;

class ErrorCallback implements Action1 {
    final CoursePayDialogFragment fragment;

    ErrorCallback(CoursePayDialogFragment coursePayDialogFragment) {
        fragment = coursePayDialogFragment;
    }

    @Override
    public void call(Object object) {
        onError((Throwable) object);
    }

    public void onError(Throwable throwable) {
    }
}
