package com.nd.android.lesson.view.fragment;

class ErrorCallback implements rx.b.b {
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
